/*
 * Checks the JSON path of the REST layer without a server. A Map holding every shared layer kind
 * is marshalled by JSONMarshallers, turned into text, parsed by net.sf.json and decoded by
 * GeoJsonMapConverter, and then each layer is compared by position. Memory tables are built from a
 * GeoJSON feature collection and must keep their attribute types, coordinate system and null
 * values through the round trip. Further tests cover ViewTable decoding, the rejection of invalid
 * layers with an InvalidJsonException whose message starts with GeoJSON, and MappingImageProvider
 * writing the raw image bytes.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalberio.midev.service.common.json.InvalidJsonException;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollection;
import com.zalberio.midev.service.mapping.jaxrs.GeoJsonMapConverter;
import com.zalberio.midev.service.mapping.rest.v1.JSONMarshallers;
import com.zalberio.midev.service.mapping.rest.v1.MappingImageProvider;
import com.zalberio.midev.service.mapping.v1.BarLayer;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.LineLinkageLayer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapImage;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.PieLayer;
import com.zalberio.midev.service.mapping.v1.RenderMapResponse;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.table.v1.MemoryTable;
import com.zalberio.midev.service.table.v1.NamedTable;
import com.zalberio.midev.service.table.v1.ViewTable;
import com.zalberio.midev.table.geojson.GeoJsonConverter;

import java.io.ByteArrayOutputStream;

import net.sf.json.JSONObject;

import org.junit.Test;

/**
 * JSONMarshallers and GeoJsonMapConverter through net.sf.json, and MappingImageProvider.
 */
public class JsonLibraryTest {

	/**
	 * Two features. The first has a Point and a null Population. The second has a null geometry,
	 * no Name, Population 12 and an integral Share of 3. This lets the tests check that an
	 * attribute's type comes from its first non-null value: Population is Integer from 12, and
	 * Share is Double from 0.5.
	 */
	private static final String FEATURES = "{\"type\":\"FeatureCollection\",\"crs\":{\"type\":\"name\",\"properties\":{\"name\":\"EPSG:3857\"}},"
			+ "\"features\":[{\"type\":\"Feature\",\"geometry\":{\"type\":\"Point\",\"coordinates\":[1.5,2]},"
			+ "\"properties\":{\"Name\":\"a\",\"Population\":null,\"Share\":0.5}},"
			+ "{\"type\":\"Feature\",\"geometry\":null,\"properties\":{\"Population\":12,\"Share\":3}}]}";

	private static NamedTable namedTable(String name) {
		NamedTable table = new NamedTable();
		table.setName(name);
		return table;
	}

	/**
	 * The collection's metadata is decoded first and passed into the feature decode, which is how
	 * the coordinate system and attribute types reach the MemoryTable. Each call builds a new
	 * table, so the bar layer and the linkage layer never share one.
	 */
	private static MemoryTable memoryTable() {
		MemoryTable table = new MemoryTable();
		JSONObject json = JSONObject.fromObject(FEATURES);
		table.setFeatureCollection(GeoJsonConverter.decodeFeatureCollection(json, GeoJsonConverter.decodeFeatureCollectionMetadata(json)));
		return table;
	}

	private static NamedStyle style(String name) {
		NamedStyle style = new NamedStyle();
		style.setName(name);
		return style;
	}

	@Test
	public void everySharedLayerKindSurvivesTheRoundTrip() {
		Map map = new Map();
		// Set without a leading slash. The decoded map is expected to be named /World.
		map.setName("World");
		NamedLayer named = new NamedLayer();
		named.setName("/Samples/NamedLayers/Cities");
		named.setNamedTableRef("/Samples/NamedTables/Cities");
		FeatureLayer feature = new FeatureLayer();
		feature.setTable(namedTable("/Samples/NamedTables/Countries"));
		feature.setDescription("Countries");
		// Set to a non-default value, so that losing the flag in the round trip would be caught by
		// assertFalse below.
		feature.setRenderable(false);
		LabelLayer label = new LabelLayer();
		label.setDescription("Labels");
		BarLayer bar = new BarLayer();
		bar.setTable(memoryTable());
		PieLayer pie = new PieLayer();
		pie.setTable(namedTable("/Pies"));
		LineLinkageLayer linkage = new LineLinkageLayer();
		linkage.setGeometryTable(namedTable("/Geometries"));
		linkage.setLinkageTable(memoryTable());
		linkage.setSourceExpression("From");
		linkage.setDestinationExpression("To");
		linkage.setMetricExpression("Count");
		linkage.setRelationshipExpression("Id");
		linkage.setSourcePointStyle(style("/Styles/Source"));
		linkage.setDestinationPointStyle(style("/Styles/Destination"));
		linkage.setDirectionArrowEnabled(true);
		// The order matters, because the decoded layers are checked by index from 0 for named
		// through 5 for linkage.
		map.getLayer().addAll(java.util.Arrays.asList(named, feature, label, bar, pie, linkage));

		// The marshalled object goes through toString and is parsed again, so the test checks the
		// text form rather than an in-memory structure.
		Map decoded = GeoJsonMapConverter.decodeMap(JSONObject.fromObject(JSONMarshallers.marshal(map).toString()));

		assertEquals("/World", decoded.getName());
		assertEquals(6, decoded.getLayer().size());
		NamedLayer namedBack = (NamedLayer) decoded.getLayer().get(0);
		assertEquals("/Samples/NamedLayers/Cities", namedBack.getName());
		assertEquals("/Samples/NamedTables/Cities", namedBack.getNamedTableRef());
		FeatureLayer featureBack = (FeatureLayer) decoded.getLayer().get(1);
		assertEquals("Countries", featureBack.getDescription());
		assertFalse(featureBack.isRenderable());
		assertEquals("/Samples/NamedTables/Countries", ((NamedTable) featureBack.getTable()).getName());
		assertEquals("Labels", ((LabelLayer) decoded.getLayer().get(2)).getDescription());
		assertFeatures(((MemoryTable) ((BarLayer) decoded.getLayer().get(3)).getTable()).getFeatureCollection());
		assertEquals("/Pies", ((NamedTable) ((PieLayer) decoded.getLayer().get(4)).getTable()).getName());
		LineLinkageLayer linkageBack = (LineLinkageLayer) decoded.getLayer().get(5);
		assertEquals("/Geometries", ((NamedTable) linkageBack.getGeometryTable()).getName());
		assertFeatures(((MemoryTable) linkageBack.getLinkageTable()).getFeatureCollection());
		// All four linkage expressions are joined into one string, so a swap between any two of
		// them fails a single assertion.
		assertEquals("From|To|Count|Id", linkageBack.getSourceExpression() + "|" + linkageBack.getDestinationExpression() + "|"
				+ linkageBack.getMetricExpression() + "|" + linkageBack.getRelationshipExpression());
		assertEquals("/Styles/Source", ((NamedStyle) linkageBack.getSourcePointStyle()).getName());
		assertEquals("/Styles/Destination", ((NamedStyle) linkageBack.getDestinationPointStyle()).getName());
		assertTrue(linkageBack.isDirectionArrowEnabled());
	}

	/**
	 * The types of the attributes come from the first value that is not null, and keep through
	 * the metadata that the encoded collection carries.
	 */
	private static void assertFeatures(FeatureCollection features) {
		assertEquals("EPSG:3857", features.getMetadata().getCoordSys());
		// The attributes are joined in their defined order as name:type pairs, so both a wrong
		// type and a reordering fail.
		assertEquals("Name:String Population:Integer Share:Double", features.getMetadata().getAttributeDefinition().stream()
				.map(a -> a.getName() + ":" + a.getType()).reduce((a, b) -> a + " " + b).get());
		JSONObject json = GeoJsonConverter.encodeFeatureCollection(features);
		assertEquals(JSONObject.fromObject("{\"type\":\"Point\",\"coordinates\":[1.5,2]}"),
				json.getJSONArray("features").getJSONObject(0).getJSONObject("geometry"));
		JSONObject properties = json.getJSONArray("features").getJSONObject(1).getJSONObject("properties");
		assertEquals(12, properties.getInt("Population"));
		// Share was 3 in the input, but its attribute is typed Double, so it is encoded as 3.0.
		assertEquals(3.0, properties.get("Share"));
		// The second feature had no Name, and it must stay absent rather than come back as a null
		// property.
		assertFalse(properties.has("Name"));
		assertTrue(json.getJSONArray("features").getJSONObject(1).getJSONObject("geometry").isNullObject());
	}

	@Test
	public void viewTableKeepsItsNameAndItsSql() {
		// The keys here are capitalized, and the table's type field selects ViewTable, whose name
		// and sql must both be read.
		Map map = GeoJsonMapConverter.decodeMap(JSONObject.fromObject("{\"MapDescription\":{\"Name\":\"m\",\"Layers\":[{\"FeatureLayer\":"
				+ "{\"Table\":{\"type\":\"ViewTable\",\"Name\":\"/Views/Big\",\"sql\":\"select * from Cities\"}}}]}}"));
		ViewTable table = (ViewTable) ((FeatureLayer) map.getLayer().get(0)).getTable();
		assertEquals("/Views/Big", table.getName());
		assertEquals("select * from Cities", table.getSql());
	}

	@Test
	public void invalidLayersAreRejected() {
		// An empty FeatureLayer, a LineLinkageLayer that has only its two tables, and an empty
		// GroupLayer must each be refused.
		for (String layer : new String[] { "{\"FeatureLayer\":{}}", "{\"LineLinkageLayer\":{\"GeometryTable\":{\"type\":\"NamedTable\",\"Name\":\"a\"},"
				+ "\"LinkageTable\":{\"type\":\"NamedTable\",\"Name\":\"b\"}}}", "{\"GroupLayer\":{}}" }) {
			try {
				GeoJsonMapConverter.decodeMap(JSONObject.fromObject("{\"MapDescription\":{\"Name\":\"m\",\"Layers\":[" + layer + "]}}"));
				// This AssertionError is not caught by the InvalidJsonException catch, so any
				// layer that decodes without error fails the test and names itself.
				throw new AssertionError(layer);
			} catch (InvalidJsonException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("GeoJSON"));
			}
		}
	}

	@Test
	public void imageProviderWritesTheImageBytes() throws Exception {
		RenderMapResponse response = new RenderMapResponse();
		response.setMapImage(new MapImage());
		response.getMapImage().setImage(new byte[] { 1, 2, 3 });
		MappingImageProvider provider = new MappingImageProvider();
		// The generic type, annotations and media type are passed as null. Only the class decides
		// whether the provider writes: RenderMapResponse is accepted and String is not.
		assertTrue(provider.isWriteable(RenderMapResponse.class, null, null, null));
		assertFalse(provider.isWriteable(String.class, null, null, null));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		provider.writeTo(response, RenderMapResponse.class, null, null, null, null, out);
		assertArrayEquals(new byte[] { 1, 2, 3 }, out.toByteArray());
		// The size equals the length of the image bytes, here 3.
		assertEquals(3, provider.getSize(response, RenderMapResponse.class, null, null, null));
	}
}
