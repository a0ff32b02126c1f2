// Stand-in for the platform's feature collection schema type AttributeDefinition: an attribute's name and type (String, Integer, Double or Boolean).
package com.zalberio.midev.service.featurecollection.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class AttributeDefinition {
	@XmlAttribute
	protected String name;
	@XmlAttribute
	protected String type;

	public String getName() { return name; }
	public void setName(String value) { this.name = value; }
	public String getType() { return type; }
	public void setType(String value) { this.type = value; }
}
