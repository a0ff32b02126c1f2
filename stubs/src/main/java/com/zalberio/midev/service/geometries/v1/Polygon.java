// Stand-in for the platform's geometry schema type Polygon (service.geometries.v1): its exterior ring, closed.
package com.zalberio.midev.service.geometries.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Polygon extends Geometry {
	protected List<Pos> pos;

	public List<Pos> getPos() {
		if (pos == null) {
			pos = new ArrayList<Pos>();
		}
		return pos;
	}
}
