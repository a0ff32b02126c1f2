// Stand-in for the geometry library's base of the geometry implementations: positions in a coordinate system.
package com.zalberio.midev.geometry.impl;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IGeometry;
import com.zalberio.midev.geometry.SpatialInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class Geometry implements IGeometry {

	private final SpatialInfo m_spatialInfo;
	protected final List<DirectPosition> m_positions;

	protected Geometry(SpatialInfo spatialInfo, List<DirectPosition> positions) {
		m_spatialInfo = spatialInfo;
		m_positions = new ArrayList<DirectPosition>(positions);
	}

	@Override
	public SpatialInfo getSpatialInfo() {
		return m_spatialInfo;
	}

	@Override
	public Envelope getEnvelope() {
		return Envelope.around(m_positions, m_spatialInfo);
	}
}
