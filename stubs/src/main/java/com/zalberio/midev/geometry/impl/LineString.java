// Stand-in for the geometry library's line string implementation.
package com.zalberio.midev.geometry.impl;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.ILineString;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.Collections;
import java.util.List;

public class LineString extends Geometry implements ILineString {

	public LineString(SpatialInfo spatialInfo, List<DirectPosition> positions) {
		super(spatialInfo, positions);
	}

	@Override
	public List<DirectPosition> getPositions() {
		return Collections.unmodifiableList(m_positions);
	}
}
