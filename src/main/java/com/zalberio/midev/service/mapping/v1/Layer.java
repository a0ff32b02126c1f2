/*
 * Abstract base for the layer kinds listed in XmlSeeAlso, which JAXB needs to bind them through
 * Layer-typed fields.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Layer")
@XmlSeeAlso({NamedLayer.class, FeatureLayer.class, LabelLayer.class, BarLayer.class, PieLayer.class, LineLinkageLayer.class})
public abstract class Layer {
	protected String description;
	protected Boolean renderable;
	public String getDescription() { return description; }
	public void setDescription(String value) { description = value; }
	// A null flag counts as true, so only an explicit false stops rendering.
	public boolean isRenderable() { return renderable == null || renderable; }
	public void setRenderable(Boolean value) { renderable = value; }
}
