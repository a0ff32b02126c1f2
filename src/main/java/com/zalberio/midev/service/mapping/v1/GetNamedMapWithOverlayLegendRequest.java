/*
 * Named-map legend request plus an OverlayList of extra layers; the OverlayList itself stays null
 * until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetNamedMapWithOverlayLegendRequest")
public class GetNamedMapWithOverlayLegendRequest extends GetNamedMapLegendsRequest {
	protected OverlayList overlayList;
	public OverlayList getOverlayList() { return overlayList; }
	public void setOverlayList(OverlayList value) { overlayList = value; }
}
