/*
 * The listed named maps as strings; the list is stored and returned by reference, null until set.
 */
package com.zalberio.midev.service.mapping;

import java.util.List;

public class ListNamedMapsResponse {

	private List<String> m_namedMaps;

	public List<String> getNamedMaps() { return m_namedMaps; }
	public void setNamedMaps(List<String> namedMaps) { m_namedMaps = namedMaps; }
}
