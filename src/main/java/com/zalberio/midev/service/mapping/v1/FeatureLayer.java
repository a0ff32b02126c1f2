/*
 * A table layer with a style, under the XML type name FeatureLayer; the style is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.style.v1.Style;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FeatureLayer")
public class FeatureLayer extends TableLayer {
	protected Style style;
	public Style getStyle() { return style; }
	public void setStyle(Style value) { style = value; }
}
