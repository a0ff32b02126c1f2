/*
 * One legend with a title, layer name, type and rows; the row list is created on first access, so
 * getLegendRow never returns null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class Legend {
	protected String title;
	protected String layerName;
	protected LegendType legendType;
	protected List<LegendRow> legendRow;
	public String getTitle() { return title; }
	public void setTitle(String value) { title = value; }
	public String getLayerName() { return layerName; }
	public void setLayerName(String value) { layerName = value; }
	public LegendType getLegendType() { return legendType; }
	public void setLegendType(LegendType value) { legendType = value; }
	/**
	 * There is no setter, so callers add rows to the returned list directly.
	 */
	public List<LegendRow> getLegendRow() { if (legendRow == null) { legendRow = new ArrayList<>(); } return legendRow; }
}
