// Stand-in for the platform's REST JSON mapping model: the answer to describe-layers.
package com.zalberio.midev.service.common.json.mapping.v1;

import java.util.List;

public class LayersResponse {

	private List<LayerDescriptions> m_layerDescriptions;

	public List<LayerDescriptions> getLayerDescriptions() { return m_layerDescriptions; }
	public void setLayerDescriptions(List<LayerDescriptions> layerDescriptions) { m_layerDescriptions = layerDescriptions; }
}
