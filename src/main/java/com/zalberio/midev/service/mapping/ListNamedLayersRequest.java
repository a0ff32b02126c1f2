/*
 * Request to list named layers, carrying only a locale, null until set.
 */
package com.zalberio.midev.service.mapping;

public class ListNamedLayersRequest {

	private String m_locale;

	public String getLocale() { return m_locale; }
	public void setLocale(String locale) { m_locale = locale; }
}
