/*
 * Exercises the describe operations through the SOAP client from soap() and through REST paths
 * requested with get and post, both inherited from ServerTestBase. A single describe echoes the
 * request id and accepts names with or without a leading slash. A batch keeps one entry per
 * requested name and puts an E033001 error message in place of the description when a name cannot
 * be found. Over REST the same missing name becomes a 404, and a map description posted back
 * renders the same image bytes as the named map. The last test checks how wrapException picks a
 * fault code out of a cause chain.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalberio.midev.service.mapping.v1.DescribeNamedLayerRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleRequest;
import com.zalberio.midev.service.mapping.v1.DescribedNamedLayer;
import com.zalberio.midev.service.mapping.v1.FeatureLabelSource;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapDescription;
import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.service.mapping.util.MappingServiceUtilities;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface;
import com.zalberio.midev.service.mapping.ws.v1.ServiceException;
import com.zalberio.midev.service.style.v1.AreaStyle;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.table.v1.NamedTable;

import java.util.Arrays;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * Named layers, maps, label sources and styles described from the repository, over SOAP and REST.
 */
public class DescribeTest extends ServerTestBase {

	/**
	 * Full name with its leading slash. Requests may send it without the slash, and the assertions
	 * expect this form back.
	 */
	private static final String WORLD = "/Samples/NamedMaps/World";

	@Test
	public void describesALabelLayerWithItsNamedSourceResolved() throws Exception {
		DescribeNamedLayerRequest request = new DescribeNamedLayerRequest();
		request.setId("l1");
		request.setNamedLayer("/Samples/NamedLayers/CityLabels");
		com.zalberio.midev.service.mapping.v1.DescribeNamedLayerResponse response = soap().describeNamedLayer(request);
		assertEquals("l1", response.getId());
		// The response holds its layers as the base layer type. The cast throws ClassCastException
		// if the service describes this named layer as any other kind.
		LabelLayer layer = (LabelLayer) response.getLayer().get(0);
		List<FeatureLabelSource> sources = layer.getLabelSource();
		// The order of the sources matters: the first is expected to name the Cities table with
		// the Name expression, and the second to use Population.
		assertEquals(2, sources.size());
		assertEquals("/Samples/NamedTables/Cities", ((NamedTable) sources.get(0).getTable()).getName());
		assertEquals("Name", sources.get(0).getLabelExpression());
		assertEquals("Population", sources.get(1).getLabelExpression());
	}

	@Test
	public void describesANamedMapWithItsLayers() throws Exception {
		DescribeNamedMapRequest request = new DescribeNamedMapRequest();
		request.setId("m1");
		// Deliberately sent without a leading slash, so the check against WORLD below proves the
		// service normalizes the name.
		request.setNamedMap("Samples/NamedMaps/World");
		com.zalberio.midev.service.mapping.v1.DescribeNamedMapResponse response = soap().describeNamedMap(request);
		assertEquals("m1", response.getId());
		Map map = response.getMap();
		assertEquals(WORLD, map.getName());
		assertEquals("World", map.getDescription());
		// Three layers in order: the Countries feature layer with a named table and style, a
		// feature layer that has no style, and a label layer.
		assertEquals(3, map.getLayer().size());
		FeatureLayer countries = (FeatureLayer) map.getLayer().get(0);
		assertEquals("Countries", countries.getDescription());
		assertEquals("/Samples/NamedTables/Countries", ((NamedTable) countries.getTable()).getName());
		assertEquals("/Samples/NamedStyles/Land", ((NamedStyle) countries.getStyle()).getName());
		// A layer without a style is described with a null style rather than with a default one.
		assertNull(((FeatureLayer) map.getLayer().get(1)).getStyle());
		assertEquals("Name", ((LabelLayer) map.getLayer().get(2)).getLabelSource().get(0).getLabelExpression());
	}

	@Test
	public void batchesKeepTheErrorOfABadName() throws Exception {
		MappingServiceInterface soap = soap();
		DescribeNamedLayersRequest layers = new DescribeNamedLayersRequest();
		layers.setNamedLayerList(new com.zalberio.midev.service.mapping.v1.NamedLayerList());
		layers.getNamedLayerList().getNamedLayer().add("/Samples/NamedLayers/Countries");
		layers.getNamedLayerList().getNamedLayer().add("/Samples/NamedLayers/Nowhere");
		List<DescribedNamedLayer> described = soap.describeNamedLayers(layers).getDescribedNamedLayerList().getDescribedNamedLayer();
		assertEquals(2, described.size());
		assertEquals("Countries", described.get(0).getLayer().getDescription());
		assertNull(described.get(0).getErrorMessage());
		// A failed item still reports the name it was requested under, so a caller can match
		// errors to inputs by name as well as by position.
		assertEquals("/Samples/NamedLayers/Nowhere", described.get(1).getName());
		assertNull(described.get(1).getLayer());
		// The error message is passed as the assertion message so that an unexpected text shows up
		// in the failure. Only the code prefix is fixed.
		assertTrue(described.get(1).getErrorMessage(), described.get(1).getErrorMessage().startsWith("E033001"));

		DescribeNamedMapsRequest maps = new DescribeNamedMapsRequest();
		maps.setNamedMapList(new com.zalberio.midev.service.mapping.v1.NamedMapList());
		// A layer name is given where a map is expected. It is sent without a slash, and it is
		// echoed with one in the first description.
		maps.getNamedMapList().getNamedMap().add("Samples/NamedLayers/Cities");
		maps.getNamedMapList().getNamedMap().add(WORLD);
		List<MapDescription> descriptions = soap.describeNamedMaps(maps).getMapDescriptions().getMapDescription();
		// A layer is not a map: the first item fails as not found, the second is described.
		assertEquals("/Samples/NamedLayers/Cities", descriptions.get(0).getName());
		assertTrue(descriptions.get(0).getErrorMessage().startsWith("E033001"));
		assertNull(descriptions.get(0).getMap());
		assertEquals(WORLD, descriptions.get(1).getMap().getName());
		assertEquals(3, descriptions.get(1).getMap().getLayer().size());
	}

	@Test
	public void describesANamedStyle() throws Exception {
		DescribeNamedStyleRequest request = new DescribeNamedStyleRequest();
		request.setId("s1");
		request.setNamedStyle("/Samples/NamedStyles/Land");
		com.zalberio.midev.service.mapping.v1.DescribeNamedStyleResponse response = soap().describeNamedStyle(request);
		assertEquals("s1", response.getId());
		AreaStyle style = (AreaStyle) response.getStyle();
		assertEquals("#c8e6a0", style.getFill());
		// A delta of 0 demands an exact match of the opacity.
		assertEquals(1.0, style.getOpacity(), 0);
	}

	@Test
	public void aMissingNameIsAFault() throws Exception {
		DescribeNamedMapRequest request = new DescribeNamedMapRequest();
		request.setNamedMap("/Samples/NamedMaps/Nowhere");
		try {
			soap().describeNamedMap(request);
			// fail throws AssertionError, which the ServiceException catch does not take. The test
			// therefore passes only when the call faults.
			fail();
		} catch (ServiceException e) {
			assertEquals("E033001", e.getFaultInfo().getCode());
			assertTrue(e.getFaultInfo().getMessage(), e.getFaultInfo().getMessage().contains("/Samples/NamedMaps/Nowhere"));
		}
	}

	/**
	 * Asserts status 200 before parsing and passes the body as the message, so a server error
	 * shows its text instead of failing later as a JSON parse error.
	 */
	private static JsonNode json(Http http) throws Exception {
		assertEquals(http.text(), 200, http.status);
		return new ObjectMapper().readTree(http.text());
	}

	@Test
	public void describesAMapOverRestThatRendersWhenPostedBack() throws Exception {
		// The same map as WORLD is requested by path with a .json suffix. Its raw text is kept so
		// that it can be posted back unchanged below.
		Http described = get("maps/Samples/NamedMaps/World.json");
		JsonNode map = json(described).get("mapDescription");
		assertEquals(WORLD, map.get("name").asText());
		assertEquals("World", map.get("description").asText());
		JsonNode countries = map.get("layers").get(0);
		assertEquals("FeatureLayer", countries.get("type").asText());
		assertEquals("/Samples/NamedTables/Countries", countries.get("table").get("name").asText());
		assertEquals("/Samples/NamedStyles/Land", countries.get("style").get("name").asText());
		JsonNode labels = map.get("layers").get(2);
		assertEquals("LabelLayer", labels.get("type").asText());
		assertEquals("/Samples/NamedLabelSources/CityNames", labels.get("labelSources").get(0).get("name").asText());

		// The same view string is appended both to the post path and to the named-map path, so
		// both renders use identical parameters and their bytes can be compared.
		String view = "image.png;w=160;h=90;b=-10,35,30,60,EPSG:4326";
		Http posted = post("maps/" + view, "application/json", described.text());
		assertEquals(posted.text(), 200, posted.status);
		// Byte-for-byte equality shows that the described JSON carries everything needed to render
		// the same image as the stored named map.
		assertTrue(Arrays.equals(get("maps/Samples/NamedMaps/World/" + view).bytes, posted.bytes));
	}

	@Test
	public void describesLayersAndLabelSourcesOverRest() throws Exception {
		JsonNode layer = json(get("layers/Samples/NamedLayers/CityLabels.json")).get("layerDescription");
		assertEquals("/Samples/NamedLayers/CityLabels", layer.get("name").asText());
		JsonNode sources = layer.get("layer").get("labelSources");
		assertEquals("NamedLabelSource", sources.get(0).get("type").asText());
		assertEquals("Population", sources.get(1).get("labelExpression").asText());

		JsonNode source = json(get("labelSources/Samples/NamedLabelSources/CityNames.json")).get("labelSourceDescription");
		assertEquals("Name", source.get("labelSource").get("labelExpression").asText());
		JsonNode font = source.get("labelSource").get("font");
		assertEquals("SansSerif", font.get("name").asText());
		assertEquals(10, font.get("size").asInt());
		assertEquals("#000000", font.get("color").asText());
	}

	@Test
	public void restBatchesKeepTheErrorOfABadName() throws Exception {
		// The request body lists names under namedLayersList. The order is kept: the found layer
		// comes first and the missing one second.
		JsonNode layers = json(post("layers.json", "application/json",
				"{\"namedLayersList\":[\"/Samples/NamedLayers/Cities\",\"/Nowhere\"]}")).get("layerDescriptions");
		assertEquals("Cities", layers.get(0).get("layer").get("description").asText());
		assertEquals("/Nowhere", layers.get(1).get("name").asText());
		assertNull(layers.get(1).get("layer"));
		assertTrue(layers.get(1).get("errorMessage").asText().startsWith("E033001"));

		// Here the missing name comes first, which shows that an early failure does not stop later
		// items from being described.
		JsonNode sources = json(post("labelSources.json", "application/json",
				"{\"namedLabelSourcesList\":[\"/Nowhere\",\"/Samples/NamedLabelSources/CityNames\"]}")).get("labelSourceDescriptions");
		assertTrue(sources.get(0).get("errorMessage").asText().startsWith("E033001"));
		assertEquals("/Samples/NamedTables/Cities", sources.get(1).get("labelSource").get("table").get("name").asText());

		JsonNode maps = json(post("maps.json", "application/json",
				"{\"namedMapsList\":[\"Samples/NamedMaps/Cities\",\"/Nowhere\"]}")).get("mapDescriptions");
		assertEquals("/Samples/NamedMaps/Cities", maps.get(0).get("name").asText());
		assertEquals("Cities", maps.get(0).get("mapDescription").get("description").asText());
		assertTrue(maps.get(1).get("errorMessage").asText().startsWith("E033001"));
	}

	@Test
	public void aMissingNameIsNotFoundOverRest() throws Exception {
		// The three paths cover a missing map, a map name asked for as a layer, and a layer name
		// asked for as a label source. A name of the wrong kind is treated the same as one that
		// does not exist.
		for (String path : new String[] { "maps/Samples/NamedMaps/Nowhere.json", "layers/Samples/NamedMaps/World.json",
				"labelSources/Samples/NamedLayers/Cities.json" }) {
			Http http = get(path);
			assertEquals(path, 404, http.status);
			assertTrue(http.text(), http.text().contains("E033001"));
		}
	}

	@Test
	public void theFaultTakesTheCodeOfAMappingErrorAmongTheCauses() {
		// The mapping error sits one level down, as the cause of a plain IllegalStateException.
		// The fault still takes its code, and its message is rendered for the en locale as the
		// code followed by the text with /T filled in.
		MapInfoDeveloperException fault = MappingServiceUtilities.wrapException(
				new IllegalStateException("outer", new MappingRuntimeException("E032082", "/T")), "en");
		assertEquals("E032082", fault.getCode());
		assertEquals("E032082: The table /T cannot be found.", fault.getMessage());
		// With no mapping error anywhere in the chain, and a null locale, the fault has no code
		// and reuses the plain exception message unchanged.
		fault = MappingServiceUtilities.wrapException(new IllegalStateException("plain"), null);
		assertNull(fault.getCode());
		assertEquals("plain", fault.getMessage());
	}
}
