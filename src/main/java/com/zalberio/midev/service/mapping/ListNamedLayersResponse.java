/*
 * The listed named layers as strings; the list is stored and returned by reference, null until
 * set.
 */
package com.zalberio.midev.service.mapping;

import java.util.List;

public class ListNamedLayersResponse {

	private List<String> m_namedLayers;

	public List<String> getNamedLayers() { return m_namedLayers; }
	public void setNamedLayers(List<String> namedLayers) { m_namedLayers = namedLayers; }
}
