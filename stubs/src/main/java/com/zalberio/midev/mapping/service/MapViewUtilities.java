// Stand-in for the mapping engine's view utilities: the column a table is drawn from.
package com.zalberio.midev.mapping.service;

import com.zalberio.midev.data.ITable;

public final class MapViewUtilities {

	private MapViewUtilities() {
	}

	/**
	 * The table's first geometry column, or null when it has none.
	 */
	public static String getDefaultRenderColumn(ITable table) {
		return table.getMetadata().getGeometryColumn();
	}
}
