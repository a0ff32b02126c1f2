// Stand-in for the mapping engine's layer drawn from one table, placed at the table's geometry column.
package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;

public abstract class TableLayer extends AbstractLayer {

	private final ITable m_table;

	protected TableLayer(String description, ITable table) {
		setDescription(description);
		m_table = table;
	}

	public ITable getTable() {
		return m_table;
	}

	public String getReferenceGeometryExpression() {
		return m_table.getMetadata().getGeometryColumn();
	}

	/**
	 * A table layer can be drawn only when its table has a geometry column in a known coordinate system.
	 */
	@Override
	public boolean isRenderable() {
		return super.isRenderable() && m_table.getCoordSys() != null && getReferenceGeometryExpression() != null;
	}
}
