/*
 * Posts JSON map bodies to the REST render path with one fixed view and checks the colour of the
 * center and corner pixels, then checks the HTTP status and text for each kind of failure. The
 * bodies cover a layers object, a typed Layers object and a bare GeoJSON feature collection. Each
 * of them draws the same 10 by 10 degree square in the middle of the view.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The REST render of each kind of JSON map body, and the REST error mapping.
 */
public class RestBodiesTest extends ServerTestBase {

	/**
	 * Matrix parameters for a 60 by 40 pixel image on white, bounded by -20,-10 and 20,10 in
	 * EPSG:4326. Pixel 30,20 is the center, inside the square, and pixel 2,2 is near a corner,
	 * outside it.
	 */
	private static final String VIEW = ";w=60;h=40;bc=ffffff;b=-20,-10,20,10,EPSG:4326";
	private static final String SQUARE = "{\"type\":\"FeatureCollection\",\"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:4326\"}},"
			+ "\"features\":[{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":[[[-5,-5],[5,-5],[5,5],[-5,5],[-5,-5]]]},"
			+ "\"properties\":{\"Name\":\"square\"}}]}";

	private static Http render(String body) throws IOException {
		return post("maps/image.png" + VIEW, "application/json", body);
	}

	/**
	 * Fails with the body as the message unless the answer is a 200 PNG, then decodes it at 60 by
	 * 40 pixels through the inherited overload.
	 */
	private static BufferedImage image(Http http) throws IOException {
		assertEquals(http.text(), 200, http.status);
		assertEquals("image/png", http.type);
		return image(http.bytes, 60, 40);
	}

	/**
	 * The style text is appended verbatim after the table, so it must start with a comma; an empty
	 * string gives a layer with no style.
	 */
	private static String memoryLayer(String style) {
		return "{\"type\":\"FeatureLayer\",\"table\":{\"type\":\"MemoryTable\",\"featureCollection\":" + SQUARE + "}" + style + "}";
	}

	@Test
	public void layersBodyMatchesPropertiesWhateverTheirCase() throws IOException {
		// The keys STYLE, Name and Table differ in case from those used elsewhere, yet they still
		// select the Land style.
		String layer = memoryLayer(",\"STYLE\":{\"type\":\"NamedStyle\",\"Name\":\"/Samples/NamedStyles/Land\"}").replace("\"table\"", "\"Table\"");
		BufferedImage image = image(render("{\"layers\":[" + layer + "]}"));
		assertEquals(0xc8e6a0, image.getRGB(30, 20) & 0xffffff);
		assertEquals(0xffffff, image.getRGB(2, 2) & 0xffffff);
	}

	@Test
	public void typedLayersBodyRenders() throws IOException {
		BufferedImage image = image(render("{\"type\":\"Layers\",\"layersList\":[" + memoryLayer("") + "]}"));
		// Without a style the square takes the service's default fill, the same colour as a bare
		// feature collection below.
		assertEquals(0x3366cc, image.getRGB(30, 20) & 0xffffff);
	}

	@Test
	public void featureCollectionBodyRendersItsFeatures() throws IOException {
		BufferedImage image = image(render(SQUARE));
		assertEquals(0x3366cc, image.getRGB(30, 20) & 0xffffff);
		assertEquals(0xffffff, image.getRGB(2, 2) & 0xffffff);
	}

	@Test
	public void unreadableBodiesGive400WithTheReadersMessage() throws IOException {
		Http http = render("not json");
		assertEquals(400, http.status);
		// For bad JSON the parser's own message is passed through, an object with no known key is
		// echoed back, and an unknown layer type is named.
		assertTrue(http.text(), http.text().startsWith("Unrecognized token 'not'"));
		http = render("{\"unknown\":1}");
		assertEquals(400, http.status);
		assertEquals("{\"unknown\":1}", http.text());
		http = render("{\"layers\":[{\"type\":\"NoSuchLayer\"}]}");
		assertEquals(400, http.status);
		assertEquals("Unknown type NoSuchLayer for Layer", http.text());
	}

	@Test
	public void errorCodesMapToTheirStatus() throws IOException {
		// E032010 maps to 400 and E033001 to 404, while a missing height, whose message carries no
		// code, gives 500 with its plain text.
		Http http = render("{\"mapDescription\":null}");
		assertEquals(400, http.status);
		assertEquals("E032010: The map is missing.", http.text());
		http = render("{\"layers\":[{\"type\":\"FeatureLayer\",\"table\":{\"type\":\"NamedTable\",\"name\":\"/Samples/NamedTables/None\"}}]}");
		assertEquals(404, http.status);
		assertEquals("E033001: The resource /Samples/NamedTables/None does not exist.", http.text());
		http = post("maps/image.png;w=60", "application/json", SQUARE);
		assertEquals(500, http.status);
		assertEquals("Height not specified", http.text());
	}
}
