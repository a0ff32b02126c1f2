/*
 * Named-map render request with two XY pairs, panFrom and panTo; both are nullable and neither is
 * checked against the other.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PanNamedMapByXYRequest")
public class PanNamedMapByXYRequest extends NamedMapRequest {
	protected XY panFrom;
	protected XY panTo;
	public XY getPanFrom() { return panFrom; }
	public void setPanFrom(XY value) { panFrom = value; }
	public XY getPanTo() { return panTo; }
	public void setPanTo(XY value) { panTo = value; }
}
