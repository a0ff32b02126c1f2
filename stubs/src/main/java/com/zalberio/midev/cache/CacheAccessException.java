// Stand-in for the platform's cache error.
package com.zalberio.midev.cache;

public class CacheAccessException extends RuntimeException {

	public CacheAccessException(String message) {
		super(message);
	}
}
