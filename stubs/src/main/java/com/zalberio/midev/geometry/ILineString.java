// Stand-in for the geometry library's line string.
package com.zalberio.midev.geometry;

import java.util.List;

public interface ILineString extends IGeometry {

	List<DirectPosition> getPositions();
}
