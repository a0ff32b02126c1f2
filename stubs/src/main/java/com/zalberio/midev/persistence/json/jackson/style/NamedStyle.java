// Stand-in for the platform's Jackson style model: a reference to a named style resource.
package com.zalberio.midev.persistence.json.jackson.style;

public class NamedStyle extends Style {

	private String m_name;

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
}
