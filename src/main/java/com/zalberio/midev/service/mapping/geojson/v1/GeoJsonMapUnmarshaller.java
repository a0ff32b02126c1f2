/*
 * Converts a REST JSON map into an engine map by handing each layer, in order, to the layer
 * unmarshaller it was given.
 */
package com.zalberio.midev.service.mapping.geojson.v1;

import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;
import com.zalberio.midev.service.common.json.mapping.v1.Map;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

/**
 * Turns a REST JSON map into an engine map, its layers in the same order.
 */
public final class GeoJsonMapUnmarshaller {

	private final GeoJsonLayerUnmarshaller m_layerUnmarshaller;

	public GeoJsonMapUnmarshaller(GeoJsonLayerUnmarshaller layerUnmarshaller) {
		m_layerUnmarshaller = layerUnmarshaller;
	}

	public IMap unmarshalRest(Map map) {
		// A null map, or one without a map description, fails with E032010 before any layer is
		// read.
		if (map == null || map.getMapDescription() == null) {
			throw new MappingRuntimeException("E032010");
		}
		com.zalberio.midev.mapping.Map result = new com.zalberio.midev.mapping.Map();
		// An empty layer list yields an empty map.
		for (Layer layer : map.getMapDescription().getLayers()) {
			result.getLayers().add(m_layerUnmarshaller.unmarshal(layer));
		}
		return result;
	}
}
