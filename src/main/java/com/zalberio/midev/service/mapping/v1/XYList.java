/*
 * Wrapper for a list of XY pairs, created on first access.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class XYList {
	protected List<XY> xy;
	public List<XY> getXY() { if (xy == null) { xy = new ArrayList<>(); } return xy; }
}
