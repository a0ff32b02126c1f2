// Stand-in for the platform's logging MBean: the log level of the service whose admin package subclasses it.
package com.zalberio.midev.admin;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.jmx.export.annotation.ManagedAttribute;

public class LoggingMBean {

	private final Logger m_logger = Logger.getLogger(getClass().getPackage().getName().replaceFirst("\\.admin$", ""));

	@ManagedAttribute(description = "The log level of the service")
	public String getLogLevel() {
		Logger logger = m_logger;
		while (logger.getLevel() == null && logger.getParent() != null) {
			logger = logger.getParent();
		}
		return logger.getLevel() == null ? null : logger.getLevel().getName();
	}

	@ManagedAttribute(description = "The log level of the service")
	public void setLogLevel(String level) {
		m_logger.setLevel(Level.parse(level.trim().toUpperCase()));
		// The console shows the service's records down to its level.
		for (Handler handler : Logger.getLogger("").getHandlers()) {
			if (handler.getLevel().intValue() > m_logger.getLevel().intValue()) {
				handler.setLevel(m_logger.getLevel());
			}
		}
	}
}
