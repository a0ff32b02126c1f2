// Stand-in for the platform's REST JSON mapping model: the answer to describe-layer.
package com.zalberio.midev.service.common.json.mapping.v1;

public class LayerResponse {

	private LayerDescription m_layerDescription;

	public LayerDescription getLayerDescription() { return m_layerDescription; }
	public void setLayerDescription(LayerDescription layerDescription) { m_layerDescription = layerDescription; }
}
