// Stand-in for the units library's length: a value in a linear unit.
package com.zalberio.midev.unit;

public class Length {

	private final double m_value;
	private final LinearUnit m_unit;

	public Length(double value, LinearUnit unit) {
		m_value = value;
		m_unit = unit;
	}

	public double getValue() {
		return m_value;
	}

	public LinearUnit getUnit() {
		return m_unit;
	}

	public double getValue(LinearUnit unit) {
		return m_value * m_unit.getMeters() / unit.getMeters();
	}

	public static Length convert(Length length, LinearUnit unit) {
		return new Length(length.getValue(unit), unit);
	}
}
