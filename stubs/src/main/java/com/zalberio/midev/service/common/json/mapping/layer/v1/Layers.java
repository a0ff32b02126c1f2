// Stand-in for the platform's REST JSON mapping model: a bare list of layers, read as a map of these layers.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class Layers {

	private List<Layer> m_layersList = new ArrayList<Layer>();

	public List<Layer> getLayersList() { return m_layersList; }
	public void setLayersList(List<Layer> layersList) { m_layersList = layersList; }
}
