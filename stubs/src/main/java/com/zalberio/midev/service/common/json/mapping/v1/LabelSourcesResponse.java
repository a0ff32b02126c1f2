// Stand-in for the platform's REST JSON mapping model: the answer to describe-label-sources.
package com.zalberio.midev.service.common.json.mapping.v1;

import java.util.List;

public class LabelSourcesResponse {

	private List<LabelSourceDescription> m_labelSourceDescriptions;

	public List<LabelSourceDescription> getLabelSourceDescriptions() { return m_labelSourceDescriptions; }
	public void setLabelSourceDescriptions(List<LabelSourceDescription> labelSourceDescriptions) { m_labelSourceDescriptions = labelSourceDescriptions; }
}
