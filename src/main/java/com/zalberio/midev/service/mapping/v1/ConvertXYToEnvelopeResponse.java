/*
 * Carries the envelope built from the request's XY values; it is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Envelope;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertXYToEnvelopeResponse")
public class ConvertXYToEnvelopeResponse extends Response {
	protected Envelope envelope;
	public Envelope getEnvelope() { return envelope; }
	public void setEnvelope(Envelope value) { envelope = value; }
}
