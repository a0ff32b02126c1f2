// Stand-in for the platform's Jackson style model: a label font (name, point size, "#rrggbb" colour).
package com.zalberio.midev.persistence.json.jackson.style;

public class MapBasicFontStyle extends Style {

	private String m_name;
	private Double m_size;
	private String m_color;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public Double getSize() { return m_size; }
	public void setSize(Double size) { m_size = size; }
	public String getColor() { return m_color; }
	public void setColor(String color) { m_color = color; }
}
