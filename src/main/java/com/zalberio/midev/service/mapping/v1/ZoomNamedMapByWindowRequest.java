/*
 * Named-map render request carrying an XYEnvelope window; the envelope is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ZoomNamedMapByWindowRequest")
public class ZoomNamedMapByWindowRequest extends NamedMapRequest {
	protected XYEnvelope xyEnvelope;
	public XYEnvelope getXYEnvelope() { return xyEnvelope; }
	public void setXYEnvelope(XYEnvelope value) { xyEnvelope = value; }
}
