/*
 * JAXB root element returning a geometry Point as the map center, plus the inherited response id;
 * the field stays null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Point;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetMapCenterResponse")
public class GetMapCenterResponse extends Response {
	protected Point mapCenter;
	public Point getMapCenter() { return mapCenter; }
	public void setMapCenter(Point value) { mapCenter = value; }
}
