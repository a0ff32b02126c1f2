// Stand-in for the platform's REST JSON deserializer: reads a GeoJSON FeatureCollection.
package com.zalberio.midev.service.common.json.serializer.v1;

import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.persistence.json.jackson.feature.FeatureCollection;

import java.io.IOException;

public final class GeoJsonObjectDeserializer {

	private GeoJsonObjectDeserializer() {
	}

	public static FeatureCollection deserializeFeatureCollection(String json) throws IOException {
		return ObjectMapperFactory.defaultInstance().readValue(json, FeatureCollection.class);
	}
}
