// Stand-in for the units library's paper units, each with its size in inches (a pixel has none).
package com.zalberio.midev.unit;

public enum PaperUnit {
	PIXEL(0), POINT(1.0 / 72), INCH(1), CENTIMETER(1 / 2.54), MILLIMETER(1 / 25.4);

	private final double m_inches;

	PaperUnit(double inches) {
		m_inches = inches;
	}

	/** The number of pixels of this many units at this resolution (dots per inch). */
	public double toPixels(double value, int resolution) {
		return this == PIXEL ? value : value * m_inches * resolution;
	}
}
