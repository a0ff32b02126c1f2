/*
 * Wrapper for a string list of layer names, created on first access.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class NamedLayerList {
	protected List<String> namedLayer;
	public List<String> getNamedLayer() { if (namedLayer == null) { namedLayer = new ArrayList<>(); } return namedLayer; }
}
