/*
 * Carries the described map, which stays null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedMapResponse")
public class DescribeNamedMapResponse extends Response {
	protected Map map;
	public Map getMap() { return map; }
	public void setMap(Map value) { map = value; }
}
