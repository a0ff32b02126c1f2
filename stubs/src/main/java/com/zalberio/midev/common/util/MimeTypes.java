// Stand-in for the platform's MIME type constants.
package com.zalberio.midev.common.util;

public enum MimeTypes {
	JSON("application/json");

	private final String m_value;

	MimeTypes(String value) {
		m_value = value;
	}

	public String value() {
		return m_value;
	}
}
