// Stand-in for the table library's unmarshaller of v1 schema tables into engine tables.
package com.zalberio.midev.table.jaxb.v1;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.repository.ResourceRepository;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.table.v1.MemoryTable;
import com.zalberio.midev.service.table.v1.NamedTable;
import com.zalberio.midev.service.table.v1.Table;
import com.zalberio.midev.table.geojson.GeoJsonConverter;

public final class TableUnmarshaller {

	private TableUnmarshaller() {
	}

	/**
	 * A named table is read from the repository; a memory table from its FeatureCollection. A view
	 * table needs a database, which the stand-in does not have.
	 */
	public static ITable unmarshal(Table table) {
		if (table instanceof NamedTable) {
			return ResourceRepository.getInstance().read(((NamedTable) table).getName(), ITable.class);
		}
		if (table instanceof MemoryTable) {
			String json = GeoJsonConverter.encodeFeatureCollection(((MemoryTable) table).getFeatureCollection()).toString();
			return com.zalberio.midev.data.MemoryTable.fromGeoJson(null, json);
		}
		throw new MappingRuntimeException("E033003", table == null ? null : table.getClass().getSimpleName());
	}
}
