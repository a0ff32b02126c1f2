// Stand-in for the platform's SOAP helpers: traces a request.
package com.zalberio.midev.util;

import com.zalberio.midev.logging.Logger;

public final class SOAPUtilities {

	private SOAPUtilities() {
	}

	public static void trace(String prefix, Logger log, Object request) {
		if (log.isTraceEnabled()) {
			log.trace(prefix + request);
		}
	}
}
