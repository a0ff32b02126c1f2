/*
 * Carries the polygon built from the request's XY values; it is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Polygon;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertXYToPolygonResponse")
public class ConvertXYToPolygonResponse extends Response {
	protected Polygon polygon;
	public Polygon getPolygon() { return polygon; }
	public void setPolygon(Polygon value) { polygon = value; }
}
