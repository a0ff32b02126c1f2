// Stand-in for the platform's id generator: the prefix followed by a running number.
package com.zalberio.midev.util;

public class IDGenerator {

	private final String m_prefix;
	private int m_next;

	public IDGenerator(String prefix) {
		m_prefix = prefix;
	}

	public String nextID() {
		return m_prefix + (m_next++);
	}
}
