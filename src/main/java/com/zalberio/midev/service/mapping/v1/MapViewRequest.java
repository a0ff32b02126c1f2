/*
 * Base for requests that carry one MapView, which may be any of its subclasses.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class MapViewRequest extends Request {
	protected MapView mapView;
	public MapView getMapView() { return mapView; }
	public void setMapView(MapView value) { mapView = value; }
}
