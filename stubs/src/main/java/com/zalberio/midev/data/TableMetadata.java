// Stand-in for the engine's table metadata: the geometry column of a table and its extent of a geometry column.
package com.zalberio.midev.data;

import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.SpatialInfo;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public class TableMetadata {

	private final ITable m_table;
	private final String m_geometryColumn;

	public TableMetadata(ITable table, String geometryColumn) {
		m_table = table;
		m_geometryColumn = geometryColumn;
	}

	/**
	 * The first geometry column, or null when the table has none.
	 */
	public String getGeometryColumn() {
		return m_geometryColumn;
	}

	/**
	 * The union of the column's geometries, or null when the column holds none.
	 */
	public Envelope getEnvelope(String column) {
		Rectangle2D bounds = null;
		for (Map<String, Object> row : m_table.getRows()) {
			Object value = row.get(column);
			if (value instanceof Shape) {
				Rectangle2D b = ((Shape) value).getBounds2D();
				if (bounds == null) {
					bounds = b;
				} else {
					bounds.add(b);
				}
			}
		}
		if (bounds == null) {
			return null;
		}
		return new Envelope(new DirectPosition(bounds.getMinX(), bounds.getMinY()),
				new DirectPosition(bounds.getMaxX(), bounds.getMaxY()), new SpatialInfo(m_table.getCoordSys()));
	}
}
