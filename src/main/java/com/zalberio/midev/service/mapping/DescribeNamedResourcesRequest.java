/*
 * Carries the list of resource paths to describe and a locale; the list is stored and returned by
 * reference, and both fields start null.
 */
package com.zalberio.midev.service.mapping;

import java.util.List;

public class DescribeNamedResourcesRequest {

	private List<String> m_namedResources;
	private String m_locale;

	public List<String> getNamedResources() { return m_namedResources; }
	public void setNamedResources(List<String> namedResources) { m_namedResources = namedResources; }
	public String getLocale() { return m_locale; }
	public void setLocale(String locale) { m_locale = locale; }
}
