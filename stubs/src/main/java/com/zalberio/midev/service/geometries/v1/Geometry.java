// Stand-in for the platform's geometry schema base type Geometry (service.geometries.v1).
package com.zalberio.midev.service.geometries.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlSeeAlso({Point.class, LineString.class, Polygon.class, Envelope.class})
public abstract class Geometry {
	@XmlAttribute
	protected String srsName;

	public String getSrsName() { return srsName; }
	public void setSrsName(String value) { this.srsName = value; }
}
