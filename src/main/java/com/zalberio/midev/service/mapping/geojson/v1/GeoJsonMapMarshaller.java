package com.zalberio.midev.service.mapping.geojson.v1;

import com.zalberio.midev.service.common.json.mapping.v1.Map;
import com.zalberio.midev.service.common.json.mapping.v1.MapDescription;
import com.zalberio.midev.service.mapping.definition.layer.Layer;

/**
 * Makes the REST JSON map of a map definition, which can be posted back to be rendered.
 */
public final class GeoJsonMapMarshaller {

	private GeoJsonMapMarshaller() {
	}

	public static Map marshal(com.zalberio.midev.service.mapping.definition.map.Map definition) {
		MapDescription mapDescription = new MapDescription();
		mapDescription.setDescription(definition.getDescription());
		for (Layer layer : definition.getLayers()) {
			mapDescription.getLayers().add(GeoJsonLayerMarshaller.marshal(layer));
		}
		Map map = new Map();
		map.setMapDescription(mapDescription);
		return map;
	}
}
