// Stand-in for the platform's REST JSON mapping model: a map's name, description and layers, in drawing order.
package com.zalberio.midev.service.common.json.mapping.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class MapDescription {

	private String m_name;
	private String m_description;
	private List<Layer> m_layers = new ArrayList<Layer>();

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }
	public String getDescription() { return m_description; }
	public void setDescription(String description) { m_description = description; }
	public List<Layer> getLayers() { return m_layers; }
	public void setLayers(List<Layer> layers) { m_layers = layers; }
}
