// Stand-in for the platform's REST JSON mapping model: the named maps to describe, by path.
package com.zalberio.midev.service.common.json.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class NamedMapsList {

	private List<String> m_namedMapsList = new ArrayList<String>();

	public List<String> getNamedMapsList() { return m_namedMapsList; }
	public void setNamedMapsList(List<String> namedMapsList) { m_namedMapsList = namedMapsList; }
}
