/*
 * Wrapper for a list of geometry Point objects, created on first access so it is never null.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.geometries.v1.Point;

import java.util.ArrayList;
import java.util.List;

public class PointList {
	protected List<Point> point;
	public List<Point> getPoint() { if (point == null) { point = new ArrayList<>(); } return point; }
}
