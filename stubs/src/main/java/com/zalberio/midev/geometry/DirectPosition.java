// Stand-in for the geometry library's coordinate pair.
package com.zalberio.midev.geometry;

public class DirectPosition {

	private double m_x;
	private double m_y;

	public DirectPosition() {
	}

	public DirectPosition(double x, double y) {
		m_x = x;
		m_y = y;
	}

	public double getX() {
		return m_x;
	}

	public void setX(double x) {
		m_x = x;
	}

	public double getY() {
		return m_y;
	}

	public void setY(double y) {
		m_y = y;
	}

	public void setXY(double x, double y) {
		m_x = x;
		m_y = y;
	}
}
