// Stand-in for the geometry library's point implementation.
package com.zalberio.midev.geometry.impl;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.Collections;

public class Point extends Geometry implements IPoint {

	public Point(SpatialInfo spatialInfo, DirectPosition position) {
		super(spatialInfo, Collections.singletonList(position));
	}

	@Override
	public DirectPosition getPosition() {
		return m_positions.get(0);
	}
}
