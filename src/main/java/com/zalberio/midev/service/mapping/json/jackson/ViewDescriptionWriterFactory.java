/*
 * Gives out view description writers, each on a new UTF-8 Jackson generator over the caller's
 * stream, all made by one JsonFactory shared by the class.
 */
package com.zalberio.midev.service.mapping.json.jackson;

import java.io.IOException;
import java.io.OutputStream;

import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;

/**
 * Creates the JSON writers of view descriptions.
 */
public final class ViewDescriptionWriterFactory {

	private static final JsonFactory JSON_FACTORY = new JsonFactory();

	private ViewDescriptionWriterFactory() {
	}

	public static ViewDescriptionWriter createWriter(final OutputStream outputStream) throws IOException {
		return new ViewDescriptionWriter(JSON_FACTORY.createGenerator(outputStream, JsonEncoding.UTF8));
	}
}
