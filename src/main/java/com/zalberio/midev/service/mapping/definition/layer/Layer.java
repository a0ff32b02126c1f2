package com.zalberio.midev.service.mapping.definition.layer;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The definition of a layer: a FeatureLayer or a LabelLayer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class Layer {

	@XmlElement(name = "Description")
	private String m_description;

	public String getDescription() { return m_description; }
}
