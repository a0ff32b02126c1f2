package com.zalberio.midev.service.mapping.jaxrs;

import com.zalberio.midev.service.common.json.InvalidJsonException;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollection;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;
import com.zalberio.midev.service.mapping.v1.BarLayer;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.LineLinkageLayer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.PieLayer;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.style.v1.Style;
import com.zalberio.midev.service.table.v1.MemoryTable;
import com.zalberio.midev.service.table.v1.NamedTable;
import com.zalberio.midev.service.table.v1.Table;
import com.zalberio.midev.service.table.v1.ViewTable;
import com.zalberio.midev.table.geojson.GeoJsonConverter;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * GeoJSON adapter for com.zalberio.midev.service.mapping.v1.Map
 */
public final class GeoJsonMapConverter {

	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private GeoJsonMapConverter() {
		
	}
	
	
	/**
	 * Converts a GeoJSON description of a map into a com.zalberio.midev.service.mapping.v1.Map object.
	 * 
	 * @param json A GeoJSON representation of a map.
	 * @return A com.zalberio.midev.service.mapping.v1.Map object.
	 */
    public static Map decodeMap(JSONObject json) {
		
		// A missing MapDescription or Name throws JSONException here, and this method does not
		// wrap it in InvalidJsonException.
		JSONObject mapJson = json.getJSONObject("MapDescription");
		String name = mapJson.getString("Name");
		
		List<Layer> layers = null;
		
		if (mapJson.has("Layers")) {
			
			layers = decodeLayers(mapJson.getJSONArray("Layers"));
		}
		
		Map map = new Map();
		map.setName(name);
        // An absent Layers key and an empty array both leave the map with no layers.
        if (layers != null && !layers.isEmpty()) {
		    map.getLayer().addAll(layers);
        }
		
		return map;
	}


	/**
	 * Converts an array of layers described in GeoJSON to a list of com.zalberio.midev.service.mapping.v1.Layer objects.
	 * 
	 * @param jsonArray An array of GeoJSON layer descriptions.
	 * @return A list of com.zalberio.midev.service.mapping.v1.Layer objects.
	 */
    private static List<Layer> decodeLayers(JSONArray jsonArray) {
		
		List<Layer> layers = new ArrayList<Layer>();
		
		for (int i = 0; i < jsonArray.size(); i++) {
			
			// Array order is kept. The first invalid layer aborts the whole decode.
			layers.add(decodeLayer(jsonArray.getJSONObject(i)));
		}
		
		return layers;
	}


	/**
	 * Converts a GeoJSON layer description to a com.zalberio.midev.service.mapping.v1.Layer.
	 * 
	 * @param layerJson A GeoJSON description of a layer.
	 * @return A com.zalberio.midev.service.mapping.v1.Layer object.
	 */
    private static Layer decodeLayer(JSONObject layerJson) {
		
		// Only one type key is honoured, checked in the order below. An object carrying both
		// NamedLayer and FeatureLayer becomes a NamedLayer.
		Layer layer = null;
	    JSONObject layerProperties = null;
		
		try {
			
			if (layerJson.has("NamedLayer")) {
				
				NamedLayer namedLayer = new NamedLayer();
				layerProperties = layerJson.getJSONObject("NamedLayer");
				namedLayer.setName(layerProperties.getString("Name"));
				
				// NamedTableRef is optional and is left unset when absent.
				if (layerProperties.has("NamedTableRef")) {
				    namedLayer.setNamedTableRef(layerProperties.getString("NamedTableRef"));
				}
				
				layer = namedLayer;
			}
			else if (layerJson.has("FeatureLayer")) {
				
				FeatureLayer featureLayer = new FeatureLayer();
				layerProperties = layerJson.getJSONObject("FeatureLayer");
				
				// Decode the table, this is a mandatory element.
				if (!layerProperties.has("Table")) {
					
					throw new InvalidJsonException("GeoJSON Table element is missing in FeatureLayer.");
				}
				
				Table table = decodeTable(layerProperties.getJSONObject("Table"));
				featureLayer.setTable(table);
				
				layer = featureLayer;		
			}
			else if (layerJson.has("LabelLayer")) {
				
				LabelLayer labelLayer = new LabelLayer();
				layerProperties = layerJson.getJSONObject("LabelLayer");
				
				// Label layers take only the shared Description and Renderable properties read
				// below.
				layer = labelLayer;
			}
			else if (layerJson.has("PieLayer")) {
				
				PieLayer pieLayer = new PieLayer();
				layerProperties = layerJson.getJSONObject("PieLayer");
				
				// Decode the table, this is a mandatory element.
				if (!layerProperties.has("Table")) {
					
					throw new InvalidJsonException("GeoJSON Table element is missing in PieLayer.");
				}
				
				Table table = decodeTable(layerProperties.getJSONObject("Table"));
				pieLayer.setTable(table);
				
				layer = pieLayer;
			}
			else if (layerJson.has("BarLayer")) {
				
				BarLayer barLayer = new BarLayer();
				layerProperties = layerJson.getJSONObject("BarLayer");
				
				// Decode the table, this is a mandatory element.
				if (!layerProperties.has("Table")) {
					
					throw new InvalidJsonException("GeoJSON Table element is missing in BarLayer.");
				}
				
				Table table = decodeTable(layerProperties.getJSONObject("Table"));
				barLayer.setTable(table);
				
				layer = barLayer;
			}
			else if (layerJson.has("LineLinkageLayer")) {
				
				LineLinkageLayer lineLinkageLayer = new LineLinkageLayer();
				layerProperties = layerJson.getJSONObject("LineLinkageLayer");
				
				// Decode the geometry table, this is a mandatory element.
				if (!layerProperties.has("GeometryTable")) {
					
					throw new InvalidJsonException("GeoJSON GeometryTable element is missing in LineLinkageLayer.");
				}
				
				Table geometryTable = decodeTable(layerProperties.getJSONObject("GeometryTable"));
				lineLinkageLayer.setGeometryTable(geometryTable);
				
				// Decode the linkage table, this is a mandatory element.
				if (!layerProperties.has("LinkageTable")) {
					
					throw new InvalidJsonException("GeoJSON LinkageTable element is missing in LineLinkageLayer.");
				}
				
				Table linkageTable = decodeTable(layerProperties.getJSONObject("LinkageTable"));
				lineLinkageLayer.setLinkageTable(linkageTable);
				
				// Decode the source expression, this is a mandatory element.
				JSONObject sourceExpression = layerProperties.getJSONObject("SourceExpression");
				// SourceExpression and the other expressions below have no has() check. If one is
				// absent, getJSONObject throws JSONException, which is reported as an invalid
				// Layer element.
				lineLinkageLayer.setSourceExpression(sourceExpression.getString("Name"));
				
				// Decode the destination expression, this is a mandatory element.
				JSONObject destinationExpression = layerProperties.getJSONObject("DestinationExpression");
				lineLinkageLayer.setDestinationExpression(destinationExpression.getString("Name"));
				
				// Decode the Source Point Style.
				if (layerProperties.has("SourcePointStyle")) {
					
					JSONObject sourcePointStyle = layerProperties.getJSONObject("SourcePointStyle");
					lineLinkageLayer.setSourcePointStyle(decodeStyle(sourcePointStyle));
				}
				
				// Decode the Destination Point Style.
				if (layerProperties.has("DestinationPointStyle")) {
					
					JSONObject destinationPointStyle = layerProperties.getJSONObject("DestinationPointStyle");
					lineLinkageLayer.setDestinationPointStyle(decodeStyle(destinationPointStyle));
				}
				
				// Decode the Directional Arrow.
				if (layerProperties.has("DirectionArrowEnabled")) {
					
					// Boolean.valueOf gives true only for "true" in any letter case. Any other
					// text, e.g. "yes" or "1", gives false.
					lineLinkageLayer.setDirectionArrowEnabled(Boolean.valueOf(layerProperties.getString("DirectionArrowEnabled")));
				}
				
				// Decode the metric expression, this is a mandatory element.
				JSONObject metricExpression = layerProperties.getJSONObject("MetricExpression");
				lineLinkageLayer.setMetricExpression(metricExpression.getString("Name"));
				
				// Decode the relationship expression, this is a mandatory element.
				JSONObject relationshipExpression = layerProperties.getJSONObject("RelationshipExpression");
				lineLinkageLayer.setRelationshipExpression(relationshipExpression.getString("Name"));

				layer = lineLinkageLayer;		
			}
			else {
				
				throw new InvalidJsonException("GeoJSON has unsupported layer type.");
			}
			
			// Decode the description.
			if (layerProperties.has("Description")) {
				
				// layerProperties is always set by this point, because every branch above either
				// assigns it or throws.
				layer.setDescription(layerProperties.getString("Description"));
			}
			
			// Decode Renderable property.
			if (layerProperties.has("Renderable")) {
				
				// Same parsing as above: only "true" in any case enables rendering.
				layer.setRenderable(Boolean.valueOf(layerProperties.getString("Renderable")));
			}
			
			return layer;
		}
		catch (JSONException ex) {

			// Missing or mistyped keys, including those inside tables, surface from json-lib as
			// JSONException. They are reported as one invalid-Layer error that keeps the cause.
			throw new InvalidJsonException("GeoJSON Layer element is invalid.", ex);
		}
		
		
	}
	
	
	/**
	 * Converts a style described in GeoJSON to a com.zalberio.midev.service.style.v1.Style object.
	 * 
	 * @param json A GeoJSON description of a style.
	 * @return A com.zalberio.midev.service.style.v1.Style object.
	 */
	private static Style decodeStyle(JSONObject json) {
		
		NamedStyle result = new NamedStyle();
		// Only the name is read, so the result is always a NamedStyle reference.
		result.setName(json.getString("Name"));
		
	    return result;
	}


	/**
	 * Converts a table described in GeoJSON to a com.zalberio.midev.service.table.v1.Table object.
	 * 
	 * @param tableJson A GeoJSON description of a table.
	 * @return A com.zalberio.midev.service.table.v1.Table object.
	 */
    private static Table decodeTable(JSONObject tableJson) {
		
		Table result = null;
		
		// The "type" value is matched case-sensitively, so "memorytable" matches no branch.
		if (tableJson.getString("type").equals("MemoryTable")) {
			
			JSONObject featureCollectionJson = tableJson.getJSONObject("FeatureCollection");
			FeatureCollection featureCollection = null;
			// When the collection carries its own metadata, it is decoded directly. Otherwise the
			// metadata is decoded first and passed in.
			if (GeoJsonConverter.containsMetadata(featureCollectionJson)) {
			    featureCollection = GeoJsonConverter.decodeFeatureCollection(featureCollectionJson);		
			}
			else {
			    FeatureCollectionMetadata metadata = GeoJsonConverter.decodeFeatureCollectionMetadata(featureCollectionJson);
                featureCollection = GeoJsonConverter.decodeFeatureCollection(featureCollectionJson, metadata);
			}
			
			MemoryTable memoryTable = new MemoryTable();
			memoryTable.setFeatureCollection(featureCollection);
			result = memoryTable;
		}
		else if (tableJson.getString("type").equals("NamedTable")) {
			
			NamedTable namedTable = new NamedTable();
			namedTable.setName(tableJson.getString("Name"));
			
			result = namedTable;
		}
		else if (tableJson.getString("type").equals("ViewTable")) {
		    ViewTable viewTable = new ViewTable();
            viewTable.setName(tableJson.getString("Name"));
            viewTable.setSql(tableJson.getString("sql"));
		    result = viewTable;
		}
		
		return result;
	}
}
