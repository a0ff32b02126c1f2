// Stand-in for the platform's feature collection schema type FeatureCollectionMetadata: the coordinate system and the attributes.
package com.zalberio.midev.service.featurecollection.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureCollectionMetadata {
	protected String coordSys;
	protected List<AttributeDefinition> attributeDefinition;

	public String getCoordSys() { return coordSys; }
	public void setCoordSys(String value) { this.coordSys = value; }
	public List<AttributeDefinition> getAttributeDefinition() {
		if (attributeDefinition == null) {
			attributeDefinition = new ArrayList<AttributeDefinition>();
		}
		return attributeDefinition;
	}
}
