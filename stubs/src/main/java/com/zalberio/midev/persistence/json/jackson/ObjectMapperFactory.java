// Stand-in for the platform's factory of Jackson ObjectMappers.
package com.zalberio.midev.persistence.json.jackson;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperFactory {

	private static final ObjectMapper DEFAULT_INSTANCE = create();

	private ObjectMapperFactory() {
	}

	/**
	 * A new mapper that ignores properties it does not know.
	 */
	public static ObjectMapper create() {
		return new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * One shared mapper, for reading only: callers must not change it.
	 */
	public static ObjectMapper defaultInstance() {
		return DEFAULT_INSTANCE;
	}
}
