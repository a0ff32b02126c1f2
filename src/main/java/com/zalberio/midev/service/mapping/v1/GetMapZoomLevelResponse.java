/*
 * Root element returning the zoom level as a Distance alongside the id inherited from Response;
 * the field is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.units.v1.Distance;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetMapZoomLevelResponse")
public class GetMapZoomLevelResponse extends Response {
	protected Distance zoomLevel;
	public Distance getZoomLevel() { return zoomLevel; }
	public void setZoomLevel(Distance value) { zoomLevel = value; }
}
