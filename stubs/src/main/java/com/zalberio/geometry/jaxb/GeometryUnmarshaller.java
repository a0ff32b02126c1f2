// Stand-in for the geometry library's JAXB reader: schema geometries (service.geometries.v1) to engine geometries.
package com.zalberio.geometry.jaxb;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.service.geometries.v1.Pos;

public final class GeometryUnmarshaller {

	private GeometryUnmarshaller() {
	}

	public static IPoint unmarshal(com.zalberio.midev.service.geometries.v1.Point point) {
		return new com.zalberio.midev.geometry.impl.Point(spatialInfo(point.getSrsName()), position(point.getPos()));
	}

	/** The envelope around the first two positions. */
	public static Envelope unmarshal(com.zalberio.midev.service.geometries.v1.Envelope envelope) {
		return new Envelope(position(envelope.getPos().get(0)), position(envelope.getPos().get(1)), spatialInfo(envelope.getSrsName()));
	}

	private static SpatialInfo spatialInfo(String srsName) {
		return new SpatialInfo(AdapterUtilities.getCoordSys(srsName));
	}

	private static DirectPosition position(Pos pos) {
		return new DirectPosition(pos.getX(), pos.getY());
	}
}
