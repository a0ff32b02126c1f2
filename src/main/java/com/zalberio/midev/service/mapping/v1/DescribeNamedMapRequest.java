/*
 * Names one map to describe; the request's other fields come from the Request base.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedMapRequest")
public class DescribeNamedMapRequest extends Request {
	protected String namedMap;
	public String getNamedMap() { return namedMap; }
	public void setNamedMap(String value) { namedMap = value; }
}
