package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.table.v1.NamedTable;

import java.io.Serializable;

/**
 * Input to renderTable. It has the same fields as RenderLayerRequest except that it names a table
 * from the table v1 package. Every field starts null and no defaults are applied.
 */
public class RenderTableRequest implements Serializable
{
  private String m_imageMimeType;
  private String m_locale;
  private MapView m_mapView;
  private NamedTable m_namedTable;
  /**
   * Boxed Boolean, so "not set" (null) is distinct from false.
   */
  private Boolean m_returnImage;


    /**
     * Sets the mimetype of the returned image.
     * @param imageMimeType the image mime type.
     */
    public void setImageMimeType(final String imageMimeType)
    {
        m_imageMimeType = imageMimeType;
    }

    /**
     * Gets the mimetype of the returned image.
     * @return the image mime type.
     */
    public String getImageMimeType()
    {
        return m_imageMimeType;
    }


    /**
     * Sets the target locale for the supplied formatting options.
     * @param locale the target locale.
     */
    public void setLocale(String locale)
    {
        m_locale = locale;
    }

    /**
     * Gets the target locale for the supplied formatting options.
     * @return locale the target locale.
     */
    public String getLocale()
    {
        return m_locale;
    }


    /**
     * Sets the map view that defines the window onto the map that is shown.
     * @param mapView the map view.
     */
    public void setMapView(MapView mapView)
    {
        m_mapView = mapView;
    }

    /**
     * Gets the map view that defines the window onto the map that is shown.
     * @return the map view.
     */
    public MapView getMapView()
    {
        return m_mapView;
    }


    /**
     * Sets the named table to render.
     * @param namedTable the named table.
     */
    public void setNamedTable(NamedTable namedTable)
    {
        m_namedTable = namedTable;
    }

    /**
     * Gets the named table to render.
     * @return namedTable the named table.
     */
    public NamedTable getNamedTable()
    {
        return m_namedTable;
    }


    /**
     * Sets the return image option.
     * @param returnImage the return image flag.
     */
    public void setReturnImage(final Boolean returnImage)
    {
        m_returnImage = returnImage;
    }

    /**
     * Gets the return image flag.
     * @return returnImage the return image flag.
     */
    public Boolean isReturnImage()
    {
        // Returns the boxed value. Unboxing it straight into a boolean throws NullPointerException
        // when the flag was never set.
        return m_returnImage;
    }

}
