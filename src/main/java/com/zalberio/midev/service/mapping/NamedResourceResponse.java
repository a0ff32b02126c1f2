package com.zalberio.midev.service.mapping;

/**
 * The definition of one named resource, or the error message that describing it gave.
 */
public abstract class NamedResourceResponse<T> {

	private String m_path;
	private T m_definition;
	private String m_errorMessage;

	public String getPath() { return m_path; }
	public void setPath(String path) { m_path = path; }
	public T getDefinition() { return m_definition; }
	public void setDefinition(T definition) { m_definition = definition; }
	public String getErrorMessage() { return m_errorMessage; }
	public void setErrorMessage(String errorMessage) { m_errorMessage = errorMessage; }
}
