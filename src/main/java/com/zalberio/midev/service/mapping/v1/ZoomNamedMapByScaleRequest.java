/*
 * Named-map render request with a primitive double zoom scale that reads 0.0 when not set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ZoomNamedMapByScaleRequest")
public class ZoomNamedMapByScaleRequest extends NamedMapRequest {
	protected double zoomScale;
	public double getZoomScale() { return zoomScale; }
	public void setZoomScale(double value) { zoomScale = value; }
}
