// Stand-in for the units library's paper size: a width and a height in a paper unit.
package com.zalberio.midev.unit;

public class PaperDimension {

	private final double m_width;
	private final double m_height;
	private final PaperUnit m_unit;

	public PaperDimension(double width, double height, PaperUnit unit) {
		m_width = width;
		m_height = height;
		m_unit = unit;
	}

	public int getWidthInPixels(int resolution) {
		return (int) Math.round(m_unit.toPixels(m_width, resolution));
	}

	public int getHeightInPixels(int resolution) {
		return (int) Math.round(m_unit.toPixels(m_height, resolution));
	}
}
