/*
 * Map definition with a name, a description and an ordered list of layers; getLayer creates the
 * list on first use, so layers are added through it.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class Map {
	protected String name;
	protected String description;
	protected List<Layer> layer;
	public String getName() { return name; }
	public void setName(String value) { name = value; }
	public String getDescription() { return description; }
	public void setDescription(String value) { description = value; }
	public List<Layer> getLayer() { if (layer == null) { layer = new ArrayList<>(); } return layer; }
}
