// Stand-in for the platform's error of JsonObjectDeserializer: a JSON body that cannot be read into its beans.
package com.zalberio.midev.json;

public class JsonObjectDeserializerException extends RuntimeException {

	public JsonObjectDeserializerException(String message) {
		super(message);
	}

	public JsonObjectDeserializerException(String message, Throwable cause) {
		super(message, cause);
	}
}
