// Stand-in for the mapping engine's label source: a table and the column its labels are read from.
package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.data.ITable;

public class LabelSource {

	private final ITable m_table;
	private final String m_labelExpression;

	public LabelSource(ITable table, String labelExpression) {
		m_table = table;
		m_labelExpression = labelExpression;
	}

	public ITable getTable() {
		return m_table;
	}

	public String getLabelExpression() {
		return m_labelExpression;
	}
}
