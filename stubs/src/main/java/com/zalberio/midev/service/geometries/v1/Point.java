// Stand-in for the platform's geometry schema type Point (service.geometries.v1).
package com.zalberio.midev.service.geometries.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Point extends Geometry {
	protected Pos pos;

	public Pos getPos() { return pos; }
	public void setPos(Pos value) { this.pos = value; }
}
