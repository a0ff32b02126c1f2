/*
 * Calls RestMapViewUnmarshaller.unmarshal directly with REST query values for centre, zoom, scale
 * and bbox over an 800 by 500 pixel paper, then reads the engine MapView it builds. Centre and
 * zoom take precedence over scale and bbox. A scale becomes a zoom through the paper width, and a
 * bbox alone becomes the view envelope. Bad values surface as MappingRuntimeException codes,
 * except an unknown unit, which throws IllegalArgumentException.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;
import com.zalberio.midev.unit.PaperUnit;

import java.awt.Color;

import org.junit.Test;

/**
 * RestMapViewUnmarshaller and MapQueryStringUnMarshallers: an engine view from query parameters,
 * and their errors.
 */
public class RestMapViewUnmarshallerTest {

	private static final PaperDimension PAPER = new PaperDimension(800, 500, PaperUnit.PIXEL);

	/**
	 * Passes null for the argument after the paper.
	 */
	private static MapView view(String center, String zoom, Integer scale, String bbox, String color, Double opacity) {
		return RestMapViewUnmarshaller.unmarshal(center, zoom, scale, bbox, PAPER, null, color, opacity);
	}

	/**
	 * If the call returns, fail's AssertionError is not a MappingRuntimeException and escapes.
	 */
	private static void assertCode(String code, Runnable call) {
		try {
			call.run();
			fail("no error " + code);
		} catch (MappingRuntimeException e) {
			assertEquals(code, e.getCode());
		}
	}

	/**
	 * "2 KM " with capitals and a trailing space still parses, as 2000 m. The view resolution is
	 * 96 dpi. "ff0000" becomes Color.RED, and the opacity is kept.
	 */
	@Test
	public void centerAndZoomWinOverScaleAndBbox() {
		MapView view = view("10,47.5,EPSG:4326", "2 KM ", 5000, "0,0,1,1,EPSG:4326", "ff0000", 0.5);
		assertEquals(2000, view.getZoom().getValue(LinearUnit.METER), 1e-9);
		assertEquals(10, view.getCenter().getPosition().getX(), 0);
		assertEquals(96, view.getResolution());
		assertEquals(Color.RED, view.getDisplayOptions().getBackgroundStyle().getFillColor());
		assertEquals(0.5, view.getDisplayOptions().getBackgroundStyle().getFillOpacity(), 0);
	}

	/**
	 * Without a colour the fill colour stays null; a scale of 0 gives E032012.
	 */
	@Test
	public void scaleBecomesTheZoomOfThePaperWidth() {
		MapView view = view("0,0,EPSG:3857", null, 10000, null, null, null);
		// 800 pixels at 96 dpi are 0.21167 m of paper.
		assertEquals(800 / 96.0 * 0.0254 * 10000, view.getZoom().getValue(LinearUnit.METER), 1e-6);
		assertNull(view.getDisplayOptions().getBackgroundStyle().getFillColor());
		assertCode("E032012", () -> view("0,0,EPSG:3857", null, 0, null, null, null));
	}

	@Test
	public void bboxShowsTheWholeEnvelope() {
		Envelope bounds = view(null, null, null, "-10,35,30,60,EPSG:4326", null, null).getView();
		assertEquals(-10, bounds.getLowerCorner().getX(), 1e-9);
		assertEquals(60, bounds.getUpperCorner().getY(), 1e-9);
		assertEquals("EPSG:4326", bounds.getCoordSys().getCode());
	}

	/**
	 * A centre with neither zoom, scale nor bbox gives E033018. A zero zoom gives E032075, and a
	 * number without a unit gives E032076. With a bad colour and opacity 1.5, the opacity's
	 * E032067 is reported instead of the colour's E032077.
	 */
	@Test
	public void rejectsBadParameters() {
		assertCode("E033018", () -> view("0,0,EPSG:4326", null, null, null, null, null));
		assertCode("E032075", () -> view("0,0,EPSG:4326", "0 km", null, null, null, null));
		assertCode("E032076", () -> view("0,0,EPSG:4326", "5 ", null, null, null, null));
		assertCode("E032077", () -> view("0,0,EPSG:4326", "5 km", null, null, "nocolor", null));
		assertCode("E032067", () -> view("0,0,EPSG:4326", "5 km", null, null, "nocolor", 1.5));
		try {
			view("0,0,EPSG:4326", "5 parsecs", null, null, null, null);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Invalid unit - not supported distance unit.", e.getMessage());
		}
	}
}
