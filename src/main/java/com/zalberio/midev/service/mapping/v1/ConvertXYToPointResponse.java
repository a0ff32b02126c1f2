/*
 * Holds the converted points; the getter creates the list on first call, so callers add to it and
 * never get null.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Point;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertXYToPointResponse")
public class ConvertXYToPointResponse extends Response {
	protected List<Point> point;
	public List<Point> getPoint() { if (point == null) { point = new ArrayList<>(); } return point; }
}
