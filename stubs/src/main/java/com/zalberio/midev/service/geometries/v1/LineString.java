// Stand-in for the platform's geometry schema type LineString (service.geometries.v1): a list of positions.
package com.zalberio.midev.service.geometries.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class LineString extends Geometry {
	protected List<Pos> pos;

	public List<Pos> getPos() {
		if (pos == null) {
			pos = new ArrayList<Pos>();
		}
		return pos;
	}
}
