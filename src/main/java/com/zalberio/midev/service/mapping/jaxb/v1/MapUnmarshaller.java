package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapImageResponse;
import com.zalberio.midev.service.mapping.v1.Messages;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

/**
 * Turns an inline v1 map into an engine map.
 */
public final class MapUnmarshaller {

	private MapUnmarshaller() {
	}

	/**
	 * A layer that cannot be rendered is left out of the map, and a message naming it is added to
	 * messages.
	 */
	public static IMap unmarshal(final Map map, final MapImageResponse response, final Messages messages) {
		com.zalberio.midev.mapping.Map result = new com.zalberio.midev.mapping.Map();
		for (Layer layer : map.getLayer()) {
			ILayer newLayer = LayerUnmarshaller.unmarshal(layer, null);
			if (newLayer.isRenderable()) {
				result.getLayers().add(newLayer);
			} else {
				messages.getMessage().add(new MappingRuntimeException("E032083", newLayer.getDescription()).getMessage());
			}
		}
		return result;
	}
}
