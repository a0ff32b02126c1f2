// Stand-in for the geometry library's JAXB writer: engine geometries to schema geometries (service.geometries.v1).
package com.zalberio.geometry.jaxb;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.ILineString;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.IPolygon;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.service.geometries.v1.Geometry;
import com.zalberio.midev.service.geometries.v1.LineString;
import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Polygon;
import com.zalberio.midev.service.geometries.v1.Pos;

import java.util.List;

public final class GeometryMarshaller {

	private GeometryMarshaller() {
	}

	public static Point marshal(IPoint point) {
		Point result = srs(new Point(), point.getSpatialInfo());
		result.setPos(pos(point.getPosition()));
		return result;
	}

	public static LineString marshal(ILineString lineString) {
		LineString result = srs(new LineString(), lineString.getSpatialInfo());
		addAll(result.getPos(), lineString.getPositions());
		return result;
	}

	public static Polygon marshal(IPolygon polygon) {
		Polygon result = srs(new Polygon(), polygon.getSpatialInfo());
		addAll(result.getPos(), polygon.getExteriorRing());
		return result;
	}

	public static com.zalberio.midev.service.geometries.v1.Envelope marshal(Envelope envelope) {
		com.zalberio.midev.service.geometries.v1.Envelope result = srs(new com.zalberio.midev.service.geometries.v1.Envelope(), envelope.getSpatialInfo());
		result.getPos().add(pos(envelope.getLowerCorner()));
		result.getPos().add(pos(envelope.getUpperCorner()));
		return result;
	}

	private static <T extends Geometry> T srs(T geometry, SpatialInfo spatialInfo) {
		CoordSys coordSys = spatialInfo == null ? null : spatialInfo.getCoordSys();
		geometry.setSrsName(coordSys == null ? null : coordSys.getCode());
		return geometry;
	}

	private static void addAll(List<Pos> target, List<DirectPosition> positions) {
		for (DirectPosition dp : positions) {
			target.add(pos(dp));
		}
	}

	private static Pos pos(DirectPosition dp) {
		Pos pos = new Pos();
		pos.setX(dp.getX());
		pos.setY(dp.getY());
		return pos;
	}
}
