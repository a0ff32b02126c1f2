/*
 * Pairs a table with the text of the label expression for its features; both are plain fields,
 * null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.table.v1.Table;

public class FeatureLabelSource {
	protected Table table;
	protected String labelExpression;
	public Table getTable() { return table; }
	public void setTable(Table value) { table = value; }
	public String getLabelExpression() { return labelExpression; }
	public void setLabelExpression(String value) { labelExpression = value; }
}
