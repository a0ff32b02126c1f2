/*
 * Carries one resource path to describe and a locale, as a mutable bean filled through its
 * setters; both start null.
 */
package com.zalberio.midev.service.mapping;

public class DescribeNamedResourceRequest {

	private String m_namedResource;
	private String m_locale;

	public String getNamedResource() { return m_namedResource; }
	public void setNamedResource(String namedResource) { m_namedResource = namedResource; }
	public String getLocale() { return m_locale; }
	public void setLocale(String locale) { m_locale = locale; }
}
