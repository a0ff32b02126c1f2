/*
 * Wrapper for a string list of map names, created on first access.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class NamedMapList {
	protected List<String> namedMap;
	public List<String> getNamedMap() { if (namedMap == null) { namedMap = new ArrayList<>(); } return namedMap; }
}
