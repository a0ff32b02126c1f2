// Stand-in for the platform's REST JSON mapping model: one layer of a describe-layers answer: its description, or its error.
package com.zalberio.midev.service.common.json.mapping.v1;

public class LayerDescriptions extends LayerDescription {

	private String m_errorMessage;

	public String getErrorMessage() { return m_errorMessage; }
	public void setErrorMessage(String errorMessage) { m_errorMessage = errorMessage; }
}
