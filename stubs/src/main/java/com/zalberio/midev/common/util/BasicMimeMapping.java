// Stand-in for the platform's extension-to-MIME-type table.
package com.zalberio.midev.common.util;

import java.net.URLConnection;

public final class BasicMimeMapping {

	private BasicMimeMapping() {
	}

	/**
	 * The MIME type of a file extension such as "json" or "png", or null when it is unknown.
	 */
	public static String getMimeForType(String type) {
		return "json".equalsIgnoreCase(type) ? MimeTypes.JSON.value() : URLConnection.guessContentTypeFromName("x." + type);
	}
}
