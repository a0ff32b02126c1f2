/*
 * Root element wrapping the names in a NamedLayerList; the wrapper itself is null until set,
 * though its inner list is lazy.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ListNamedLayersResponse")
public class ListNamedLayersResponse extends Response {
	protected NamedLayerList namedLayerList;
	public NamedLayerList getNamedLayerList() { return namedLayerList; }
	public void setNamedLayerList(NamedLayerList value) { namedLayerList = value; }
}
