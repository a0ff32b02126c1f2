// Stand-in for the platform's REST JSON mapping model: a layer that labels features, from its label sources.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class LabelLayer extends Layer {

	private List<LabelSource> m_labelSources = new ArrayList<LabelSource>();

	public List<LabelSource> getLabelSources() { return m_labelSources; }
	public void setLabelSources(List<LabelSource> labelSources) { m_labelSources = labelSources; }
}
