// Stand-in for the platform's REST JSON mapping model: a layer that draws a table's features, in a style when it has one.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import com.zalberio.midev.persistence.json.jackson.style.Style;
import com.zalberio.midev.service.common.json.table.v1.Table;

public class FeatureLayer extends Layer {

	private Table m_table;
	private Style m_style;

	public Table getTable() { return m_table; }
	public void setTable(Table table) { m_table = table; }
	public Style getStyle() { return m_style; }
	public void setStyle(Style style) { m_style = style; }
}
