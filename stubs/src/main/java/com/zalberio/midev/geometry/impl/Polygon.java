// Stand-in for the geometry library's polygon implementation: one exterior ring.
package com.zalberio.midev.geometry.impl;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.IPolygon;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.Collections;
import java.util.List;

public class Polygon extends Geometry implements IPolygon {

	/** The ring is closed here when its last position differs from its first. */
	public Polygon(SpatialInfo spatialInfo, List<DirectPosition> ring) {
		super(spatialInfo, ring);
		DirectPosition first = m_positions.get(0);
		DirectPosition last = m_positions.get(m_positions.size() - 1);
		if (first.getX() != last.getX() || first.getY() != last.getY()) {
			m_positions.add(new DirectPosition(first.getX(), first.getY()));
		}
	}

	@Override
	public List<DirectPosition> getExteriorRing() {
		return Collections.unmodifiableList(m_positions);
	}
}
