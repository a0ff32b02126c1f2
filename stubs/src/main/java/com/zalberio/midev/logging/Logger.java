// Stand-in for the platform's logger: the platform's levels over a java.util.logging logger.
package com.zalberio.midev.logging;

import java.util.logging.Level;

public final class Logger {

	private final java.util.logging.Logger m_logger;

	Logger(java.util.logging.Logger logger) {
		m_logger = logger;
	}

	public boolean isTraceEnabled() {
		return m_logger.isLoggable(Level.FINEST);
	}

	public boolean isDebugEnabled() {
		return m_logger.isLoggable(Level.FINE);
	}

	public void trace(Object message) {
		log(Level.FINEST, message, null);
	}

	public void debug(Object message) {
		log(Level.FINE, message, null);
	}

	public void debug(Object message, Throwable t) {
		log(Level.FINE, message, t);
	}

	public void info(Object message) {
		log(Level.INFO, message, null);
	}

	public void error(Object message, Throwable t) {
		log(Level.SEVERE, message, t);
	}

	public void fatal(Object message, Throwable t) {
		log(Level.SEVERE, message, t);
	}

	private void log(Level level, Object message, Throwable t) {
		if (m_logger.isLoggable(level)) {
			m_logger.log(level, String.valueOf(message), t);
		}
	}
}
