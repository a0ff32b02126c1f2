// Stand-in for the engine's table: rows of named columns, one of them the geometry column "Geometry".
package com.zalberio.midev.data;

import com.zalberio.midev.coordsys.CoordSys;

import java.util.List;
import java.util.Map;

public interface ITable {

	String getName();

	CoordSys getCoordSys();

	TableMetadata getMetadata();

	/**
	 * Each row maps a column name to its value. A geometry is a java.awt.Shape in the table's
	 * coordinate system: a point is an empty rectangle at its position, a polygon a closed path.
	 */
	List<Map<String, Object>> getRows();
}
