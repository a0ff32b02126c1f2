/*
 * JAXB root element returning an Envelope of bounds with the id inherited from Response; the
 * bounds stay null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Envelope;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetMapBoundsResponse")
public class GetMapBoundsResponse extends Response {
	protected Envelope bounds;
	public Envelope getBounds() { return bounds; }
	public void setBounds(Envelope value) { bounds = value; }
}
