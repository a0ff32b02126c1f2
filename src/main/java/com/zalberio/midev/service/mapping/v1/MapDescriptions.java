/*
 * Wrapper for a list of MapDescription entries, created on first access so the getter never
 * returns null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class MapDescriptions {
	protected List<MapDescription> mapDescription;
	public List<MapDescription> getMapDescription() { if (mapDescription == null) { mapDescription = new ArrayList<>(); } return mapDescription; }
}
