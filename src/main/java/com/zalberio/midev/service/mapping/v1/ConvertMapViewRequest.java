/*
 * Asks to convert the inherited map view into another view kind, named by targetMapView.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertMapViewRequest")
public class ConvertMapViewRequest extends MapViewRequest {
	protected MapViewName targetMapView;
	public MapViewName getTargetMapView() { return targetMapView; }
	public void setTargetMapView(MapViewName value) { targetMapView = value; }
}
