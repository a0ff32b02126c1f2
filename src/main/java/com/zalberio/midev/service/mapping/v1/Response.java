/*
 * Root of the response hierarchy, holding only a nullable id string.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class Response {
	protected String id;
	public String getId() { return id; }
	public void setId(String value) { id = value; }
}
