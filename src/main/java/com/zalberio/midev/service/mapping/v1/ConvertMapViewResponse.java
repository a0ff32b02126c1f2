/*
 * Carries the converted view; the field's type is the base MapView, so any view kind fits.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertMapViewResponse")
public class ConvertMapViewResponse extends Response {
	protected MapView mapView;
	public MapView getMapView() { return mapView; }
	public void setMapView(MapView value) { mapView = value; }
}
