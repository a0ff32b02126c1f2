// Stand-in for the platform's REST JSON mapping model: a feature label source held in the repository, by its path.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

public class NamedLabelSource extends LabelSource {

	private String m_name;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
}
