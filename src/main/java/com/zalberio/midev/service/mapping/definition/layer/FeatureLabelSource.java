/*
 * Binds a feature label source from XML by field: Table, LabelExpression and an optional Font
 * element whose name, size and colour are attributes. Absent elements or attributes leave their
 * fields null; size is a Double, so a missing size stays null rather than becoming zero.
 */
package com.zalberio.midev.service.mapping.definition.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Labels the features of a named table with the value of an expression, in a font when it has one.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureLabelSource extends LabelSource {

	@XmlElement(name = "Table")
	private String m_table;

	@XmlElement(name = "LabelExpression")
	private String m_labelExpression;

	@XmlElement(name = "Font")
	private Font m_font;

	public String getTable() { return m_table; }
	public String getLabelExpression() { return m_labelExpression; }
	public Font getFont() { return m_font; }

	/**
	 * Font is a nested element type, bound from attributes rather than from child elements.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Font {

		@XmlAttribute(name = "name")
		private String m_name;

		@XmlAttribute(name = "size")
		private Double m_size;

		@XmlAttribute(name = "color")
		private String m_color;

		public String getName() { return m_name; }
		public Double getSize() { return m_size; }
		public String getColor() { return m_color; }
	}
}
