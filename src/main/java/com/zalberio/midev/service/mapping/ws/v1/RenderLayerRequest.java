package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.NamedLayer;

import java.io.Serializable;

/**
 * Input to renderLayer. Every field starts null and the class applies no defaults, so the service
 * must handle any option left unset.
 */
public class RenderLayerRequest implements Serializable
{
  private String m_imageMimeType;
  private String m_locale;
  private MapView m_mapView;
  private NamedLayer m_namedLayer;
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
     * Sets the named layer to render.
     * @param namedLayer the named layer.
     */
    public void setNamedLayer(NamedLayer namedLayer)
    {
        m_namedLayer = namedLayer;
    }

    /**
     * Gets the named layer to render.
     * @return namedLayer the named layer.
     */
    public NamedLayer getNamedLayer()
    {
        return m_namedLayer;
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
