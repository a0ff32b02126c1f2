/*
 * Binds a named map from a NamedMap XML element: a Description and a Layers wrapper whose
 * FeatureLayer and LabelLayer children become the matching layer types, in document order.
 */
package com.zalberio.midev.service.mapping.definition.map;

import com.zalberio.midev.service.mapping.definition.layer.FeatureLayer;
import com.zalberio.midev.service.mapping.definition.layer.LabelLayer;
import com.zalberio.midev.service.mapping.definition.layer.Layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The definition of a named map, as the repository holds it: a description and its layers, in
 * drawing order.
 */
@XmlRootElement(name = "NamedMap")
@XmlAccessorType(XmlAccessType.FIELD)
public class Map {

	@XmlElement(name = "Description")
	private String m_description;

	/**
	 * The list starts empty, so a map whose XML has no Layers element gives an empty list rather
	 * than null; only these two element names are bound as layers.
	 */
	@XmlElementWrapper(name = "Layers")
	@XmlElements({ @XmlElement(name = "FeatureLayer", type = FeatureLayer.class),
			@XmlElement(name = "LabelLayer", type = LabelLayer.class) })
	private List<Layer> m_layers = new ArrayList<Layer>();

	public String getDescription() { return m_description; }
	public List<Layer> getLayers() { return m_layers; }
}
