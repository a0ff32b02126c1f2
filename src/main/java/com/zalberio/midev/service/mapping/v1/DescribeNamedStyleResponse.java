/*
 * Carries the described style, whose type is the Style base, and it is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.style.v1.Style;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedStyleResponse")
public class DescribeNamedStyleResponse extends Response {
	protected Style style;
	public Style getStyle() { return style; }
	public void setStyle(Style value) { style = value; }
}
