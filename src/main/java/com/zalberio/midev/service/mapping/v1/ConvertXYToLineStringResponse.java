/*
 * Carries the line string built from the request's XY values; it stays null until the setter is
 * called.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.LineString;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertXYToLineStringResponse")
public class ConvertXYToLineStringResponse extends Response {
	protected LineString lineString;
	public LineString getLineString() { return lineString; }
	public void setLineString(LineString value) { lineString = value; }
}
