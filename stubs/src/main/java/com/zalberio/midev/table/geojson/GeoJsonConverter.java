// Stand-in for the platform's GeoJSON table converter: GeoJSON FeatureCollection <-> the feature collection schema type.
package com.zalberio.midev.table.geojson;

import com.zalberio.midev.service.featurecollection.v1.AttributeDefinition;
import com.zalberio.midev.service.featurecollection.v1.Feature;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollection;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;
import com.zalberio.midev.service.featurecollection.v1.Property;

import java.math.BigInteger;
import java.util.Iterator;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;

/**
 * A GeoJSON FeatureCollection may carry its metadata as {"coordSys": "EPSG:4326", "attributes":
 * [{"name": "Name", "type": "String"}, ...]}. Without it, the coordinate system is read from its
 * "crs" (EPSG:4326 when absent) and each property's type from its first value.
 */
public final class GeoJsonConverter {

	private static final String DEFAULT_COORDSYS = "EPSG:4326";

	private GeoJsonConverter() {
	}

	public static boolean containsMetadata(JSONObject json) {
		return json.has("metadata");
	}

	public static FeatureCollection decodeFeatureCollection(JSONObject json) {
		JSONObject metadataJson = json.getJSONObject("metadata");
		FeatureCollectionMetadata metadata = new FeatureCollectionMetadata();
		metadata.setCoordSys(metadataJson.optString("coordSys", DEFAULT_COORDSYS));
		JSONArray attributes = metadataJson.getJSONArray("attributes");
		for (int i = 0; i < attributes.size(); i++) {
			addAttribute(metadata, attributes.getJSONObject(i).getString("name"), attributes.getJSONObject(i).getString("type"));
		}
		return decodeFeatureCollection(json, metadata);
	}

	public static FeatureCollectionMetadata decodeFeatureCollectionMetadata(JSONObject json) {
		FeatureCollectionMetadata metadata = new FeatureCollectionMetadata();
		JSONObject crs = json.optJSONObject("crs");
		JSONObject crsProperties = crs == null ? null : crs.optJSONObject("properties");
		metadata.setCoordSys(crsProperties == null ? DEFAULT_COORDSYS : crsProperties.optString("name", DEFAULT_COORDSYS));
		JSONArray features = json.getJSONArray("features");
		for (int i = 0; i < features.size(); i++) {
			JSONObject properties = features.getJSONObject(i).optJSONObject("properties");
			for (Iterator<?> names = properties == null ? null : properties.keys(); names != null && names.hasNext();) {
				String name = (String) names.next();
				String type = typeOf(properties.get(name));
				AttributeDefinition attribute = findAttribute(metadata, name);
				if (attribute == null) {
					addAttribute(metadata, name, type);
				} else if (attribute.getType() == null) {
					attribute.setType(type);
				}
			}
		}
		for (AttributeDefinition attribute : metadata.getAttributeDefinition()) {
			if (attribute.getType() == null) {
				attribute.setType("String");
			}
		}
		return metadata;
	}

	public static FeatureCollection decodeFeatureCollection(JSONObject json, FeatureCollectionMetadata metadata) {
		FeatureCollection featureCollection = new FeatureCollection();
		featureCollection.setMetadata(metadata);
		JSONArray features = json.getJSONArray("features");
		for (int i = 0; i < features.size(); i++) {
			JSONObject featureJson = features.getJSONObject(i);
			Feature feature = new Feature();
			JSONObject geometry = featureJson.optJSONObject("geometry");
			if (geometry != null && !geometry.isNullObject()) {
				feature.setGeometry(geometry.toString());
			}
			JSONObject properties = featureJson.optJSONObject("properties");
			for (AttributeDefinition attribute : metadata.getAttributeDefinition()) {
				Object value = properties == null ? null : properties.opt(attribute.getName());
				if (value != null && !JSONNull.getInstance().equals(value)) {
					Property property = new Property();
					property.setName(attribute.getName());
					property.setValue(String.valueOf(value));
					feature.getProperty().add(property);
				}
			}
			featureCollection.getFeature().add(feature);
		}
		return featureCollection;
	}

	public static JSONObject encodeFeatureCollection(FeatureCollection featureCollection) {
		JSONObject json = new JSONObject();
		json.put("type", "FeatureCollection");
		FeatureCollectionMetadata metadata = featureCollection.getMetadata();
		if (metadata != null) {
			JSONObject crsProperties = new JSONObject();
			crsProperties.put("name", metadata.getCoordSys());
			JSONObject crs = new JSONObject();
			crs.put("type", "name");
			crs.put("properties", crsProperties);
			json.put("crs", crs);
			JSONArray attributes = new JSONArray();
			for (AttributeDefinition attribute : metadata.getAttributeDefinition()) {
				JSONObject attributeJson = new JSONObject();
				attributeJson.put("name", attribute.getName());
				attributeJson.put("type", attribute.getType());
				attributes.add(attributeJson);
			}
			JSONObject metadataJson = new JSONObject();
			metadataJson.put("coordSys", metadata.getCoordSys());
			metadataJson.put("attributes", attributes);
			json.put("metadata", metadataJson);
		}
		JSONArray features = new JSONArray();
		for (Feature feature : featureCollection.getFeature()) {
			JSONObject properties = new JSONObject();
			for (Property property : feature.getProperty()) {
				AttributeDefinition attribute = metadata == null ? null : findAttribute(metadata, property.getName());
				properties.put(property.getName(), toValue(property.getValue(), attribute == null ? null : attribute.getType()));
			}
			JSONObject featureJson = new JSONObject();
			featureJson.put("type", "Feature");
			featureJson.put("geometry", feature.getGeometry() == null ? JSONNull.getInstance() : JSONObject.fromObject(feature.getGeometry()));
			featureJson.put("properties", properties);
			features.add(featureJson);
		}
		json.put("features", features);
		return json;
	}

	private static String typeOf(Object value) {
		if (value instanceof Boolean) {
			return "Boolean";
		}
		if (value instanceof Integer || value instanceof Long || value instanceof BigInteger) {
			return "Integer";
		}
		if (value instanceof Number) {
			return "Double";
		}
		return value == null || JSONNull.getInstance().equals(value) ? null : "String";
	}

	private static Object toValue(String value, String type) {
		if ("Integer".equals(type)) {
			return Long.valueOf(value);
		}
		if ("Double".equals(type)) {
			return Double.valueOf(value);
		}
		if ("Boolean".equals(type)) {
			return Boolean.valueOf(value);
		}
		return value;
	}

	private static AttributeDefinition findAttribute(FeatureCollectionMetadata metadata, String name) {
		for (AttributeDefinition attribute : metadata.getAttributeDefinition()) {
			if (attribute.getName().equals(name)) {
				return attribute;
			}
		}
		return null;
	}

	private static void addAttribute(FeatureCollectionMetadata metadata, String name, String type) {
		AttributeDefinition attribute = new AttributeDefinition();
		attribute.setName(name);
		attribute.setType(type);
		metadata.getAttributeDefinition().add(attribute);
	}
}
