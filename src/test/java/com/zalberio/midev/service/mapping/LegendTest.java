/*
 * Checks the legend operations of the mapping service through its SOAP client and its REST paths,
 * using the sample named maps World and Cities. Each test builds a request and reads back the
 * legends in order. It compares each legend's title, layer name and first-row description, then
 * decodes a swatch and tests its bottom-right pixel against an expected colour. All SOAP requests
 * go through one helper that sets the image type and swatch size. The REST tests read the JSON
 * under LegendResponse, with swatches either inlined as data URLs or given as URLs fetched in a
 * second request.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.GetMapLegendsRequest;
import com.zalberio.midev.service.mapping.v1.GetNamedMapLegendsRequest;
import com.zalberio.midev.service.mapping.v1.GetNamedMapWithOverlayLegendRequest;
import com.zalberio.midev.service.mapping.v1.Legend;
import com.zalberio.midev.service.mapping.v1.LegendsRequest;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.OverlayList;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.table.v1.NamedTable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * Legends over SOAP and REST: one legend per feature layer of the map, its row a swatch in the
 * layer's colour.
 */
public class LegendTest extends ServerTestBase {

	/**
	 * REST path of the World map's legends as JSON, with matrix parameters asking for 16 by 16
	 * pixel PNG swatches.
	 */
	private static final String LEGENDS = "maps/Samples/NamedMaps/World/legends.json;w=16;h=16;t=png";
	/**
	 * JSON map body with one feature layer built like countries() below, so a posted map gives the
	 * same Land legend as an inline SOAP map.
	 */
	private static final String BODY = "{\"layers\":[{\"type\":\"FeatureLayer\",\"description\":\"Land\",\"table\":{\"type\":\"NamedTable\","
			+ "\"name\":\"/Samples/NamedTables/Countries\"},\"style\":{\"type\":\"NamedStyle\",\"name\":\"/Samples/NamedStyles/Land\"}}]}";

	private final MappingServiceInterface m_soap = soap();

	/**
	 * Sets the swatch type and size on any legends request and returns the same object, so a
	 * request can be created and configured in one expression; a width or height of 0 is passed
	 * through for the service to fill in.
	 */
	private static <T extends LegendsRequest> T request(T request, String mimeType, int width, int height) {
		request.setImageMimeType(mimeType);
		request.setLegendImageWidth(width);
		request.setLegendImageHeight(height);
		return request;
	}

	/**
	 * Builds an inline map with one feature layer, described as Land, over the Countries table
	 * drawn with the Land style; it serves both as a whole map and as a source of overlay layers.
	 */
	private static Map countries() {
		NamedTable table = new NamedTable();
		table.setName("/Samples/NamedTables/Countries");
		NamedStyle style = new NamedStyle();
		style.setName("/Samples/NamedStyles/Land");
		FeatureLayer layer = new FeatureLayer();
		layer.setDescription("Land");
		layer.setTable(table);
		layer.setStyle(style);
		Map map = new Map();
		map.getLayer().add(layer);
		return map;
	}

	/**
	 * Only the bottom-right pixel is compared, masked to its red, green and blue bits so alpha is
	 * ignored; the expected width and height go to the inherited image helper.
	 */
	private static void assertSwatch(byte[] bytes, int width, int height, int rgb) throws Exception {
		BufferedImage image = image(bytes, width, height);
		assertEquals(rgb, image.getRGB(width - 1, height - 1) & 0xffffff);
	}

	/**
	 * Only the first row is checked, so a legend with no rows fails here with an exception rather
	 * than an assertion.
	 */
	private static void assertLegend(Legend legend, String title, String layerName, String row) {
		assertEquals(title, legend.getTitle());
		assertEquals(layerName, legend.getLayerName());
		assertEquals(row, legend.getLegendRow().get(0).getDescription());
	}

	/**
	 * Fails with the response text as the message unless the status is 200, then returns the array
	 * under LegendResponse, indexed by legend number.
	 */
	private static JsonNode json(Http http) throws Exception {
		assertEquals(http.text(), 200, http.status);
		return new ObjectMapper().readTree(http.bytes).get("LegendResponse");
	}

	@Test
	public void givesOneLegendPerFeatureLayerOfANamedMap() throws Exception {
		// A width without a height gives square swatches.
		GetNamedMapLegendsRequest request = request(new GetNamedMapLegendsRequest(), "image/png", 20, 0);
		request.setNamedMap("/Samples/NamedMaps/World");
		List<Legend> legends = m_soap.getNamedMapLegends(request).getLegend();
		// World has two feature layers, so there are two legends, named ID0 and ID1 in map order.
		assertEquals(2, legends.size());
		assertLegend(legends.get(0), "Countries", "ID0", "/Samples/NamedTables/Countries");
		assertSwatch(legends.get(0).getLegendRow().get(0).getImage(), 20, 20, LAND);
		assertLegend(legends.get(1), "Cities", "ID1", "/Samples/NamedTables/Cities");
		assertSwatch(legends.get(1).getLegendRow().get(0).getImage(), 20, 20, DEFAULT);
	}

	@Test
	public void givesTheLegendsOfAnInlineMapInTheAskedType() throws Exception {
		GetMapLegendsRequest request = request(new GetMapLegendsRequest(), "image/gif", 12, 8);
		request.setMap(countries());
		List<Legend> legends = m_soap.getMapLegends(request).getLegend();
		assertEquals(1, legends.size());
		byte[] swatch = legends.get(0).getLegendRow().get(0).getImage();
		// A GIF file starts with the ASCII bytes GIF8, so this checks that the swatch was encoded
		// in the asked type.
		assertEquals("GIF8", new String(swatch, 0, 4, "US-ASCII"));
		assertSwatch(swatch, 12, 8, LAND);
	}

	@Test
	public void putsTheNamedMapsLegendsBeforeTheOverlays() throws Exception {
		// With width and height both 0 the swatches come out 16 by 16, as the overlay swatch check
		// below shows.
		GetNamedMapWithOverlayLegendRequest request = request(new GetNamedMapWithOverlayLegendRequest(), "image/png", 0, 0);
		request.setNamedMap("/Samples/NamedMaps/Cities");
		request.setOverlayList(new OverlayList());
		// The overlays are the layers of the countries() map, so exactly one overlay legend
		// follows the named map's own.
		request.getOverlayList().getOverlay().addAll(countries().getLayer());
		List<Legend> legends = m_soap.getNamedMapWithOverlayLegend(request).getLegend();
		assertEquals(2, legends.size());
		assertLegend(legends.get(0), "Cities", "ID0", "/Samples/NamedTables/Cities");
		// Overlay legends number their layers from ID0 again, and this one is titled Land, the
		// layer's description.
		assertLegend(legends.get(1), "Land", "ID0", "/Samples/NamedTables/Countries");
		assertSwatch(legends.get(1).getLegendRow().get(0).getImage(), 16, 16, LAND);
	}

	@Test
	public void givesANamedMapsLegendsOverRestInlineOrAsUrls() throws Exception {
		JsonNode inline = json(get(LEGENDS));
		assertEquals("Countries", inline.get(0).get("title").asText());
		String swatch = inline.get(0).get("rows").get(0).get("swatch").asText();
		assertTrue(swatch, swatch.startsWith("data:image/png;base64,"));
		// The prefix data:image/png;base64, is 22 characters long, so substring(22) leaves only
		// the Base64 payload.
		assertSwatch(Base64.getDecoder().decode(swatch.substring(22)), 16, 16, LAND);

		// With inlineSwatch=false each swatch is a URL instead; legend 1 is the Cities layer,
		// whose swatch is in DEFAULT.
		String url = json(get(LEGENDS + "?inlineSwatch=false")).get(1).get("rows").get(0).get("swatch").asText();
		// The URL names legend, row, size and type, so each swatch can be fetched on its own.
		assertEquals(restUrl("maps/Samples/NamedMaps/World/legends/1/rows/0/swatch/16x16.png"), url);
		assertSwatch(get(url).bytes, 16, 16, DEFAULT);
	}

	@Test
	public void servesASwatchFromAColdCacheAndNoneBeyondTheLastRow() throws Exception {
		// A size from 20 to 219 pixels that changes between runs, so the swatch is unlikely to be
		// cached from an earlier request and has to be drawn on demand.
		int size = 20 + (int) Math.floorMod(System.nanoTime(), 200L);
		Http swatch = get("maps/Samples/NamedMaps/World/legends/0/rows/0/swatch/" + size + "x9.gif");
		assertEquals("image/gif", swatch.type);
		assertSwatch(swatch.bytes, size, 9, LAND);
		// World has legends 0 and 1 with one row each, so legend 2 and row 1 are both past the end
		// and are answered with status 500.
		assertEquals(500, get("maps/Samples/NamedMaps/World/legends/2/rows/0/swatch/16x16.png").status);
		assertEquals(500, get("maps/Samples/NamedMaps/World/legends/0/rows/1/swatch/16x16.png").status);
	}

	@Test
	public void givesAPostedMapsLegendsUnderOneKeyForOneMap() throws Exception {
		String path = "maps/legends.json;w=16;h=16;t=png?inlineSwatch=false";
		JsonNode legends = json(post(path, "application/json", BODY));
		assertEquals("Land", legends.get(0).get("title").asText());
		String url = legends.get(0).get("rows").get(0).get("swatch").asText();
		// Posting the same body again must give the same swatch URL, so equal map bodies share one
		// cache key.
		assertEquals(url, json(post(path, "application/json", BODY)).get(0).get("rows").get(0).get("swatch").asText());
		assertSwatch(get(url).bytes, 16, 16, LAND);
	}
}
