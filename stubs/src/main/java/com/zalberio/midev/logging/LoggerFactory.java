// Stand-in for the platform's logger factory: hands out Loggers over java.util.logging.
package com.zalberio.midev.logging;

public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static Logger getLogger(Class<?> type) {
		return new Logger(java.util.logging.Logger.getLogger(type.getName()));
	}
}
