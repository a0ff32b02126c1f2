// Stand-in for the platform's style schema type NamedStyle (service.style.v1).
package com.zalberio.midev.service.style.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NamedStyle")
public class NamedStyle extends Style {
	protected String name;

	public String getName() { return name; }
	public void setName(String value) { this.name = value; }
}
