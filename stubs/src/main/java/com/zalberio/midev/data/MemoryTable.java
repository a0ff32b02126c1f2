// Stand-in for the engine's in-memory table, read from a GeoJSON FeatureCollection.
package com.zalberio.midev.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MemoryTable implements ITable {

	public static final String GEOMETRY = "Geometry";

	private final String m_name;
	private final CoordSys m_coordSys;
	private final List<Map<String, Object>> m_rows = new ArrayList<Map<String, Object>>();
	private final List<String> m_columns = new ArrayList<String>();

	public MemoryTable(String name, CoordSys coordSys) {
		m_name = name;
		m_coordSys = coordSys;
	}

	/**
	 * Reads a FeatureCollection. Its "crs" names the coordinate system (EPSG:4326 when absent); the
	 * features' properties become the other columns.
	 */
	public static ITable fromGeoJson(String name, String json) {
		try {
			JsonNode root = new ObjectMapper().readTree(json);
			String crs = root.path("crs").path("properties").path("name").asText("EPSG:4326");
			MemoryTable table = new MemoryTable(name, CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(crs));
			for (JsonNode feature : root.path("features")) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put(GEOMETRY, toShape(feature.path("geometry")));
				Iterator<Map.Entry<String, JsonNode>> properties = feature.path("properties").fields();
				while (properties.hasNext()) {
					Map.Entry<String, JsonNode> property = properties.next();
					JsonNode value = property.getValue();
					row.put(property.getKey(), value.isNumber() ? value.numberValue() : value.isNull() ? null : value.asText());
				}
				table.addRow(row);
			}
			return table;
		} catch (MappingRuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new MappingRuntimeException("E032081", e);
		}
	}

	private static Shape toShape(JsonNode geometry) {
		String type = geometry.path("type").asText();
		JsonNode c = geometry.path("coordinates");
		if (type.equals("Point")) {
			return new Rectangle2D.Double(c.get(0).asDouble(), c.get(1).asDouble(), 0, 0);
		}
		Path2D.Double path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
		switch (type) {
			case "LineString": addRing(path, c, false); break;
			case "MultiLineString": for (JsonNode line : c) addRing(path, line, false); break;
			case "Polygon": for (JsonNode ring : c) addRing(path, ring, true); break;
			case "MultiPolygon": for (JsonNode polygon : c) for (JsonNode ring : polygon) addRing(path, ring, true); break;
			default: return null;
		}
		return path;
	}

	private static void addRing(Path2D.Double path, JsonNode positions, boolean close) {
		for (int i = 0; i < positions.size(); i++) {
			double x = positions.get(i).get(0).asDouble();
			double y = positions.get(i).get(1).asDouble();
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		if (close) {
			path.closePath();
		}
	}

	public void addRow(Map<String, Object> row) {
		for (String column : row.keySet()) {
			if (!m_columns.contains(column)) {
				m_columns.add(column);
			}
		}
		m_rows.add(row);
	}

	public String getName() {
		return m_name;
	}

	public CoordSys getCoordSys() {
		return m_coordSys;
	}

	public TableMetadata getMetadata() {
		return new TableMetadata(this, m_columns.contains(GEOMETRY) ? GEOMETRY : null);
	}

	public List<Map<String, Object>> getRows() {
		return m_rows;
	}
}
