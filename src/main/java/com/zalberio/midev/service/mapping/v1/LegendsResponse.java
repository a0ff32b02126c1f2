/*
 * Base for legend responses; the legend list is created on first access and is never returned
 * null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public abstract class LegendsResponse extends Response {
	protected List<Legend> legend;
	public List<Legend> getLegend() { if (legend == null) { legend = new ArrayList<>(); } return legend; }
}
