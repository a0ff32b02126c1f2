// Stand-in for the engine's coordinate systems: EPSG:4326 (degrees) and EPSG:3857 (metres, spherical Mercator).
package com.zalberio.midev.coordsys;

import com.zalberio.midev.geometry.DirectPosition;

public final class CoordSys {

	/** The sphere of the spherical Mercator system; a degree of it is 111,319.49 m. */
	public static final double EARTH_RADIUS = 6378137;
	public static final double METERS_PER_DEGREE = EARTH_RADIUS * Math.PI / 180;

	public static final CoordSys EPSG_4326 = new CoordSys("EPSG:4326", true);
	public static final CoordSys EPSG_3857 = new CoordSys("EPSG:3857", false);

	private final String m_code;
	private final boolean m_degrees;

	private CoordSys(String code, boolean degrees) {
		m_code = code;
		m_degrees = degrees;
	}

	public String getCode() {
		return m_code;
	}

	/** True when coordinates are longitude and latitude in degrees, false when they are metres. */
	public boolean isDegrees() {
		return m_degrees;
	}

	/** The metres that one coordinate unit stands for. */
	public double getMetersPerUnit() {
		return m_degrees ? METERS_PER_DEGREE : 1;
	}

	/**
	 * Whether coordinates of this system convert into the target. A resource is renderable with a
	 * coordinate system when its own system converts into that one. Both known systems convert into
	 * each other; an unknown system (null) takes nothing.
	 */
	public boolean convertsInto(CoordSys target) {
		return target != null;
	}

	/** The position converted into the target system by the spherical Mercator formulas. */
	public DirectPosition convert(DirectPosition dp, CoordSys target) {
		if (target == this) {
			return new DirectPosition(dp.getX(), dp.getY());
		}
		if (m_degrees) {
			double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(dp.getY()) / 2)) * EARTH_RADIUS;
			return new DirectPosition(dp.getX() * METERS_PER_DEGREE, y);
		}
		double lat = Math.toDegrees(2 * Math.atan(Math.exp(dp.getY() / EARTH_RADIUS)) - Math.PI / 2);
		return new DirectPosition(dp.getX() / METERS_PER_DEGREE, lat);
	}

	@Override
	public String toString() {
		return m_code;
	}
}
