// Stand-in for the platform's REST JSON mapping model: builds a map from the other kinds of map body.
package com.zalberio.midev.service.common.json.mapping.v1;

import com.zalberio.midev.persistence.json.jackson.feature.FeatureCollection;
import com.zalberio.midev.service.common.json.mapping.layer.v1.FeatureLayer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layers;
import com.zalberio.midev.service.common.json.table.v1.MemoryTable;

public final class GeoJsonMapFactory {

	private GeoJsonMapFactory() {
	}

	public static Map buildMap(MapDescription mapDescription) {
		Map map = new Map();
		map.setMapDescription(mapDescription);
		return map;
	}

	public static Map buildMap(Layers layers) {
		MapDescription mapDescription = new MapDescription();
		mapDescription.setLayers(layers.getLayersList());
		return buildMap(mapDescription);
	}

	/**
	 * A map of one feature layer over the collection's features.
	 */
	public static Map buildMap(FeatureCollection featureCollection) {
		MemoryTable table = new MemoryTable();
		table.setFeatureCollection(featureCollection);
		FeatureLayer layer = new FeatureLayer();
		layer.setTable(table);
		MapDescription mapDescription = new MapDescription();
		mapDescription.getLayers().add(layer);
		return buildMap(mapDescription);
	}
}
