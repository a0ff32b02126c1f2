// Stand-in for the platform's REST JSON mapping model: the answer to describe-label-source.
package com.zalberio.midev.service.common.json.mapping.v1;

public class LabelSourceResponse {

	private LabelSourceDescription m_labelSourceDescription;

	public LabelSourceDescription getLabelSourceDescription() { return m_labelSourceDescription; }
	public void setLabelSourceDescription(LabelSourceDescription labelSourceDescription) { m_labelSourceDescription = labelSourceDescription; }
}
