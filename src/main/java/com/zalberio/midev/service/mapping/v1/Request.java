/*
 * Root of the request hierarchy, carrying an id and a locale, both plain nullable strings.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class Request {
	protected String id;
	protected String locale;
	public String getId() { return id; }
	public void setId(String value) { id = value; }
	public String getLocale() { return locale; }
	public void setLocale(String value) { locale = value; }
}
