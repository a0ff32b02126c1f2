/*
 * Asks for several layers at once through a NamedLayerList, which is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedLayersRequest")
public class DescribeNamedLayersRequest extends Request {
	protected NamedLayerList namedLayerList;
	public NamedLayerList getNamedLayerList() { return namedLayerList; }
	public void setNamedLayerList(NamedLayerList value) { namedLayerList = value; }
}
