/*
 * Named-map render request carrying a Distance zoom level, separate from any zoom level inside the
 * inherited MapView.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.units.v1.Distance;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ZoomNamedMapByLevelRequest")
public class ZoomNamedMapByLevelRequest extends NamedMapRequest {
	protected Distance zoomLevel;
	public Distance getZoomLevel() { return zoomLevel; }
	public void setZoomLevel(Distance value) { zoomLevel = value; }
}
