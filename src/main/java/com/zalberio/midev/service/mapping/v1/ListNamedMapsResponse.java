/*
 * Response holding map names directly as a string list created on first access, unlike the
 * NamedLayerList wrapper used for layers.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ListNamedMapsResponse")
public class ListNamedMapsResponse extends Response {
	protected List<String> namedMap;
	public List<String> getNamedMap() { if (namedMap == null) { namedMap = new ArrayList<>(); } return namedMap; }
}
