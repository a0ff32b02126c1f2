// Stand-in for the units library's linear units, each with its size in metres.
package com.zalberio.midev.unit;

public enum LinearUnit {
	METER(1), KILOMETER(1000), CENTIMETER(0.01), MILLIMETER(0.001), FOOT(0.3048), INCH(0.0254), MILE(1609.344), NAUTICAL_MILE(1852);

	private final double m_meters;

	LinearUnit(double meters) {
		m_meters = meters;
	}

	public double getMeters() {
		return m_meters;
	}
}
