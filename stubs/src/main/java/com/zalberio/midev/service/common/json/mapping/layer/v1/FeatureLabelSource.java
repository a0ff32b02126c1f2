// Stand-in for the platform's REST JSON mapping model: labels a table's features with a column's value, in a font when it has one.
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import com.zalberio.midev.persistence.json.jackson.style.MapBasicFontStyle;
import com.zalberio.midev.service.common.json.table.v1.Table;

public class FeatureLabelSource extends LabelSource {

	private Table m_table;
	private String m_labelExpression;
	private MapBasicFontStyle m_font;

	public Table getTable() { return m_table; }
	public void setTable(Table table) { m_table = table; }
	public String getLabelExpression() { return m_labelExpression; }
	public void setLabelExpression(String labelExpression) { m_labelExpression = labelExpression; }
	public MapBasicFontStyle getFont() { return m_font; }
	public void setFont(MapBasicFontStyle font) { m_font = font; }
}
