/*
 * Asks for several maps at once through a NamedMapList, which is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedMapsRequest")
public class DescribeNamedMapsRequest extends Request {
	protected NamedMapList namedMapList;
	public NamedMapList getNamedMapList() { return namedMapList; }
	public void setNamedMapList(NamedMapList value) { namedMapList = value; }
}
