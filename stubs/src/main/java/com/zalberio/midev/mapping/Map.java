// Stand-in for the mapping engine's map.
package com.zalberio.midev.mapping;

import com.zalberio.midev.geometry.Envelope;

import java.util.ArrayList;
import java.util.List;

public class Map implements IMap {

	private final List<ILayer> m_layers = new ArrayList<ILayer>();

	public List<ILayer> getLayers() {
		return m_layers;
	}

	public Envelope getBounds() {
		Envelope result = null;
		for (ILayer layer : m_layers) {
			Envelope bounds = layer instanceof IFeatureLayer ? ((IFeatureLayer) layer).getBounds() : null;
			if (result == null) {
				result = bounds;
			} else if (bounds != null) {
				result.extend(bounds);
			}
		}
		return result;
	}
}
