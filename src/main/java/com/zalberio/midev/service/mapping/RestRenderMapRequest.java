/*
 * Holds what a REST render call needs: the map view, the JSON map, the image type and whether an
 * image is to be returned. These four are fixed at construction; the locale is set separately,
 * afterwards.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.common.json.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapView;

public class RestRenderMapRequest {

	private MapView m_mapView;
	private Map m_map;
	private String m_imageType;
	private boolean m_returnImage;
	private String m_locale;

	public RestRenderMapRequest(MapView mapView, Map map, String imageType, boolean returnImage) {
		m_mapView = mapView;
		m_map = map;
		m_imageType = imageType;
		m_returnImage = returnImage;
	}

	public MapView getMapView() { return m_mapView; }
	public Map getMap() { return m_map; }
	public String getImageType() { return m_imageType; }
	public boolean isReturnImage() { return m_returnImage; }
	public void setLocale(String locale) { m_locale = locale; }
}
