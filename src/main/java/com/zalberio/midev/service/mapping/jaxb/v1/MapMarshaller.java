package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.service.mapping.definition.layer.Layer;
import com.zalberio.midev.service.mapping.v1.Map;

/**
 * Makes the v1 map of a map definition, its layers through the layer marshaller.
 */
public class MapMarshaller {

	private final LayerMarshaller m_layerMarshaller;

	public MapMarshaller(LayerMarshaller layerMarshaller) {
		m_layerMarshaller = layerMarshaller;
	}

	/**
	 * The v1 map, or null when there is no definition.
	 */
	public Map marshal(com.zalberio.midev.service.mapping.definition.map.Map definition) {
		if (definition == null) {
			return null;
		}
		Map map = new Map();
		map.setDescription(definition.getDescription());
		for (Layer layer : definition.getLayers()) {
			map.getLayer().addAll(m_layerMarshaller.marshal(layer));
		}
		return map;
	}
}
