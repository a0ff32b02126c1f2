/*
 * Named-map render request plus an OverlayList of extra layers; the OverlayList is null until set,
 * but its inner list is lazy.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderNamedMapWithOverlayRequest")
public class RenderNamedMapWithOverlayRequest extends NamedMapRequest {
	protected OverlayList overlayList;
	public OverlayList getOverlayList() { return overlayList; }
	public void setOverlayList(OverlayList value) { overlayList = value; }
}
