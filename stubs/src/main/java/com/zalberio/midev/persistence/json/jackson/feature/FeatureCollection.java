// Stand-in for the platform's Jackson model of a GeoJSON FeatureCollection.
package com.zalberio.midev.persistence.json.jackson.feature;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A FeatureCollection: its coordinate system ("crs") and its features, each kept as GeoJSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FeatureCollection {

	private String m_type = "FeatureCollection";
	private JsonNode m_crs;
	private List<JsonNode> m_features = new ArrayList<JsonNode>();

	public String getType() { return m_type; }
	public void setType(String type) { m_type = type; }
	public JsonNode getCrs() { return m_crs; }
	public void setCrs(JsonNode crs) { m_crs = crs; }
	public List<JsonNode> getFeatures() { return m_features; }
	public void setFeatures(List<JsonNode> features) { m_features = features; }
}
