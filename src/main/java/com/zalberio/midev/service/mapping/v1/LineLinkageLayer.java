/*
 * Layer settings holding two tables, four string expressions, a source and a destination point
 * style, and a direction-arrow flag; all fields are plain references set and read without checks.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.style.v1.Style;
import com.zalberio.midev.service.table.v1.Table;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LineLinkageLayer")
public class LineLinkageLayer extends Layer {
	/**
	 * The geometry and linkage tables are separate references and may be set independently,
	 * including to null.
	 */
	protected Table geometryTable;
	protected Table linkageTable;
	/**
	 * The four expressions are kept as raw strings; nothing in this class parses or validates
	 * them.
	 */
	protected String sourceExpression;
	protected String destinationExpression;
	protected String metricExpression;
	protected String relationshipExpression;
	/**
	 * Each end has its own Style; a null style is stored as given.
	 */
	protected Style sourcePointStyle;
	protected Style destinationPointStyle;
	/**
	 * A primitive boolean, so an unmarshalled layer without this element reads false and the arrow
	 * stays off.
	 */
	protected boolean directionArrowEnabled;
	public Table getGeometryTable() { return geometryTable; }
	public void setGeometryTable(Table value) { geometryTable = value; }
	public Table getLinkageTable() { return linkageTable; }
	public void setLinkageTable(Table value) { linkageTable = value; }
	public String getSourceExpression() { return sourceExpression; }
	public void setSourceExpression(String value) { sourceExpression = value; }
	public String getDestinationExpression() { return destinationExpression; }
	public void setDestinationExpression(String value) { destinationExpression = value; }
	public String getMetricExpression() { return metricExpression; }
	public void setMetricExpression(String value) { metricExpression = value; }
	public String getRelationshipExpression() { return relationshipExpression; }
	public void setRelationshipExpression(String value) { relationshipExpression = value; }
	public Style getSourcePointStyle() { return sourcePointStyle; }
	public void setSourcePointStyle(Style value) { sourcePointStyle = value; }
	public Style getDestinationPointStyle() { return destinationPointStyle; }
	public void setDestinationPointStyle(Style value) { destinationPointStyle = value; }
	public boolean isDirectionArrowEnabled() { return directionArrowEnabled; }
	public void setDirectionArrowEnabled(boolean value) { directionArrowEnabled = value; }
}
