// Stand-in for the geometry library's envelope: an axis-aligned rectangle in a coordinate system.
package com.zalberio.midev.geometry;

import com.zalberio.midev.coordsys.CoordSys;

import java.util.List;

public class Envelope {

	private double m_minX;
	private double m_minY;
	private double m_maxX;
	private double m_maxY;
	private final SpatialInfo m_spatialInfo;

	/** The corners may be given in any order. */
	public Envelope(DirectPosition dp1, DirectPosition dp2, SpatialInfo spatialInfo) {
		m_minX = Math.min(dp1.getX(), dp2.getX());
		m_minY = Math.min(dp1.getY(), dp2.getY());
		m_maxX = Math.max(dp1.getX(), dp2.getX());
		m_maxY = Math.max(dp1.getY(), dp2.getY());
		m_spatialInfo = spatialInfo;
	}

	/** The envelope around all the positions, of which there is at least one. */
	public static Envelope around(List<DirectPosition> positions, SpatialInfo spatialInfo) {
		Envelope result = new Envelope(positions.get(0), positions.get(0), spatialInfo);
		for (DirectPosition dp : positions) {
			result.add(dp.getX(), dp.getY());
		}
		return result;
	}

	private void add(double x, double y) {
		m_minX = Math.min(m_minX, x);
		m_minY = Math.min(m_minY, y);
		m_maxX = Math.max(m_maxX, x);
		m_maxY = Math.max(m_maxY, y);
	}

	/** Grows this envelope to hold the other one, converted into this one's coordinate system. */
	public void extend(Envelope other) {
		Envelope e = other.convert(getCoordSys());
		add(e.m_minX, e.m_minY);
		add(e.m_maxX, e.m_maxY);
	}

	/** This envelope in the given coordinate system (itself when it is already there). */
	public Envelope convert(CoordSys target) {
		CoordSys own = getCoordSys();
		if (own == null || target == null || own.equals(target)) {
			return this;
		}
		return new Envelope(own.convert(getLowerCorner(), target), own.convert(getUpperCorner(), target), new SpatialInfo(target));
	}

	/** Scales the width and height by these factors about the center. */
	public void scale(double sx, double sy) {
		double cx = getCenter().getX();
		double cy = getCenter().getY();
		double hw = getWidth() * sx / 2;
		double hh = getHeight() * sy / 2;
		m_minX = cx - hw;
		m_maxX = cx + hw;
		m_minY = cy - hh;
		m_maxY = cy + hh;
	}

	public DirectPosition getLowerCorner() {
		return new DirectPosition(m_minX, m_minY);
	}

	public DirectPosition getUpperCorner() {
		return new DirectPosition(m_maxX, m_maxY);
	}

	public DirectPosition getCenter() {
		return new DirectPosition((m_minX + m_maxX) / 2, (m_minY + m_maxY) / 2);
	}

	public double getWidth() {
		return m_maxX - m_minX;
	}

	public double getHeight() {
		return m_maxY - m_minY;
	}

	public SpatialInfo getSpatialInfo() {
		return m_spatialInfo;
	}

	public CoordSys getCoordSys() {
		return m_spatialInfo == null ? null : m_spatialInfo.getCoordSys();
	}
}
