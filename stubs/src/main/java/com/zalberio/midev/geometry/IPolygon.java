// Stand-in for the geometry library's polygon (one exterior ring).
package com.zalberio.midev.geometry;

import java.util.List;

public interface IPolygon extends IGeometry {

	/** The exterior ring; its last position equals its first. */
	List<DirectPosition> getExteriorRing();
}
