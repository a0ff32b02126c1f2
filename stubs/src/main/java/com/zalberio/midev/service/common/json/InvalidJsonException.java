// Stand-in for the platform's error of a JSON document that does not describe what it should.
package com.zalberio.midev.service.common.json;

public class InvalidJsonException extends RuntimeException {

	public InvalidJsonException(String message) {
		super(message);
	}

	public InvalidJsonException(String message, Throwable cause) {
		super(message, cause);
	}
}
