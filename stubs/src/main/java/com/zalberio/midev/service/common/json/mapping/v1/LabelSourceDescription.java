// Stand-in for the platform's REST JSON mapping model: a named label source's path and description, or its error.
package com.zalberio.midev.service.common.json.mapping.v1;

import com.zalberio.midev.service.common.json.mapping.layer.v1.LabelSource;

public class LabelSourceDescription {

	private String m_name;
	private LabelSource m_labelSource;
	private String m_errorMessage;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public LabelSource getLabelSource() { return m_labelSource; }
	public void setLabelSource(LabelSource labelSource) { m_labelSource = labelSource; }
	public String getErrorMessage() { return m_errorMessage; }
	public void setErrorMessage(String errorMessage) { m_errorMessage = errorMessage; }
}
