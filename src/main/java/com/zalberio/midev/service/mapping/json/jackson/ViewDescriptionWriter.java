/*
 * Writes one JSON object per call to a single Jackson generator. That object is either a zoom with
 * its unit plus a center with its spatial reference, or a bounds box. Each call flushes so output
 * reaches the stream at once, and the generator is not closed here.
 */
package com.zalberio.midev.service.mapping.json.jackson;

import com.zalberio.midev.service.geometries.v1.Envelope;
import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Pos;
import com.zalberio.midev.service.units.v1.Distance;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;

/**
 * Writes a view as JSON: {"zoom":{"value":v,"uom":"METER"},"center":{"x":x,"y":y,"srsName":s}}
 * for a zoom and center, {"bounds":{"minX":..,"minY":..,"maxX":..,"maxY":..,"srsName":s}} for
 * bounds.
 */
public class ViewDescriptionWriter {

	/**
	 * Shared by both writers; two calls on one instance write two root objects into the same
	 * stream.
	 */
	private final JsonGenerator m_generator;

	ViewDescriptionWriter(final JsonGenerator generator) {
		m_generator = generator;
	}

	public void writeZoomAndCenter(final Distance zoom, final Point center) throws IOException {
		m_generator.writeStartObject();
		m_generator.writeObjectFieldStart("zoom");
		m_generator.writeNumberField("value", zoom.getValue());
		// The unit is written by its enum constant name, for example METER.
		m_generator.writeStringField("uom", zoom.getUom().name());
		m_generator.writeEndObject();
		m_generator.writeObjectFieldStart("center");
		m_generator.writeNumberField("x", center.getPos().getX());
		m_generator.writeNumberField("y", center.getPos().getY());
		m_generator.writeStringField("srsName", center.getSrsName());
		m_generator.writeEndObject();
		m_generator.writeEndObject();
		m_generator.flush();
	}

	/** The envelope's first position is its lower corner, its second its upper one. */
	public void writeBounds(final Envelope bounds) throws IOException {
		// Needs at least two positions; with fewer, get(1) throws IndexOutOfBoundsException before
		// anything has been written.
		Pos lower = bounds.getPos().get(0);
		Pos upper = bounds.getPos().get(1);
		m_generator.writeStartObject();
		m_generator.writeObjectFieldStart("bounds");
		m_generator.writeNumberField("minX", lower.getX());
		m_generator.writeNumberField("minY", lower.getY());
		m_generator.writeNumberField("maxX", upper.getX());
		m_generator.writeNumberField("maxY", upper.getY());
		m_generator.writeStringField("srsName", bounds.getSrsName());
		m_generator.writeEndObject();
		m_generator.writeEndObject();
		m_generator.flush();
	}
}
