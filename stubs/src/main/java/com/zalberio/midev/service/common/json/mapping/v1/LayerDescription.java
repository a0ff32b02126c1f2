// Stand-in for the platform's REST JSON mapping model: a named layer's path and description.
package com.zalberio.midev.service.common.json.mapping.v1;

import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;

public class LayerDescription {

	private String m_name;
	private Layer m_layer;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public Layer getLayer() { return m_layer; }
	public void setLayer(Layer layer) { m_layer = layer; }
}
