// Stand-in for the platform's geometry schema type Envelope (service.geometries.v1): two opposite corners.
package com.zalberio.midev.service.geometries.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Envelope extends Geometry {
	protected List<Pos> pos;

	public List<Pos> getPos() {
		if (pos == null) {
			pos = new ArrayList<Pos>();
		}
		return pos;
	}
}
