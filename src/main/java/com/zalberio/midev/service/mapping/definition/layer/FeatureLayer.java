package com.zalberio.midev.service.mapping.definition.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A layer that draws the features of a named table, in a named style when it has one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureLayer extends Layer {

	@XmlElement(name = "Table")
	private String m_table;

	@XmlElement(name = "Style")
	private String m_style;

	public String getTable() { return m_table; }
	public String getStyle() { return m_style; }
}
