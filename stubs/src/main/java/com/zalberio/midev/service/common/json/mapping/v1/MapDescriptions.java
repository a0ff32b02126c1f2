// Stand-in for the platform's REST JSON mapping model: one map of a describe-maps answer: its description, or its error.
package com.zalberio.midev.service.common.json.mapping.v1;

public class MapDescriptions {

	private String m_name;
	private MapDescription m_mapDescription;
	private String m_errorMessage;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public MapDescription getMapDescription() { return m_mapDescription; }
	public void setMapDescription(MapDescription mapDescription) { m_mapDescription = mapDescription; }
	public String getErrorMessage() { return m_errorMessage; }
	public void setErrorMessage(String errorMessage) { m_errorMessage = errorMessage; }
}
