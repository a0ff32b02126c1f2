// Stand-in for the platform's REST JSON mapping model: the named label sources to describe, by path.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class NamedLabelSourcesList {

	private List<String> m_namedLabelSourcesList = new ArrayList<String>();

	public List<String> getNamedLabelSourcesList() { return m_namedLabelSourcesList; }
	public void setNamedLabelSourcesList(List<String> namedLabelSourcesList) { m_namedLabelSourcesList = namedLabelSourcesList; }
}
