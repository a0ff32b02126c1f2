/*
 * Names one style to describe; the request's other fields come from the Request base.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedStyleRequest")
public class DescribeNamedStyleRequest extends Request {
	protected String namedStyle;
	public String getNamedStyle() { return namedStyle; }
	public void setNamedStyle(String value) { namedStyle = value; }
}
