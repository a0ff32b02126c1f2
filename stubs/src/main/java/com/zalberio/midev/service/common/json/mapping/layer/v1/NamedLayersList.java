// Stand-in for the platform's REST JSON mapping model: the named layers to describe, by path.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class NamedLayersList {

	private List<String> m_namedLayersList = new ArrayList<String>();

	public List<String> getNamedLayersList() { return m_namedLayersList; }
	public void setNamedLayersList(List<String> namedLayersList) { m_namedLayersList = namedLayersList; }
}
