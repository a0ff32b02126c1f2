// Stand-in for the platform's feature collection schema type Feature: a GeoJSON geometry and the attribute values.
package com.zalberio.midev.service.featurecollection.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Feature {
	protected String geometry;
	protected List<Property> property;

	public String getGeometry() { return geometry; }
	public void setGeometry(String value) { this.geometry = value; }
	public List<Property> getProperty() {
		if (property == null) {
			property = new ArrayList<Property>();
		}
		return property;
	}
}
