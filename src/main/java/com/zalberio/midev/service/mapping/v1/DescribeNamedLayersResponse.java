/*
 * The answer to a multi-layer request, wrapping the per-name results in one
 * DescribedNamedLayerList, which stays null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedLayersResponse")
public class DescribeNamedLayersResponse extends Response {
	protected DescribedNamedLayerList describedNamedLayerList;
	public DescribedNamedLayerList getDescribedNamedLayerList() { return describedNamedLayerList; }
	public void setDescribedNamedLayerList(DescribedNamedLayerList value) { describedNamedLayerList = value; }
}
