// Stand-in for the geometry library's spatial reference of a geometry.
package com.zalberio.midev.geometry;

import com.zalberio.midev.coordsys.CoordSys;

public class SpatialInfo {

	private final CoordSys m_coordSys;

	public SpatialInfo(CoordSys coordSys) {
		m_coordSys = coordSys;
	}

	public CoordSys getCoordSys() {
		return m_coordSys;
	}
}
