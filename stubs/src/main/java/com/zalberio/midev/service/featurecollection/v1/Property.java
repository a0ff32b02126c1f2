// Stand-in for the platform's feature collection schema type Property: one attribute value of a feature, as text.
package com.zalberio.midev.service.featurecollection.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
public class Property {
	@XmlAttribute
	protected String name;
	@XmlValue
	protected String value;

	public String getName() { return name; }
	public void setName(String value) { this.name = value; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
