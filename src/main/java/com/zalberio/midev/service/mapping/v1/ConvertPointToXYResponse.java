/*
 * Holds the converted XY values; the getter creates the list on first call, so it never returns
 * null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertPointToXYResponse")
public class ConvertPointToXYResponse extends Response {
	protected List<XY> xy;
	public List<XY> getXY() { if (xy == null) { xy = new ArrayList<>(); } return xy; }
}
