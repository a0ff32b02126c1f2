// Stand-in for the platform's REST JSON serializer: writes a map as JSON text, the same map always as the same text.
package com.zalberio.midev.service.common.json.serializer.v1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.zalberio.midev.service.common.json.mapping.v1.Map;

public final class GeoJsonObjectSerializer {

	private static final ObjectMapper MAPPER = JsonMapper.builder().enable(MapperFeature.SORT_PROPERTIES_ALPHABETICALLY)
			.enable(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS).build();

	private GeoJsonObjectSerializer() {
	}

	public static String serializeMap(Map map) {
		try {
			return MAPPER.writeValueAsString(map);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
