// Stand-in for the mapping engine's line linkage layer.
package com.zalberio.midev.mapping.layers.linelinkage;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.TableLayer;

public class LineLinkageLayer extends TableLayer implements ILineLinkageLayer {

	private final ITable m_linkageTable;

	public LineLinkageLayer(String description, ITable geometryTable, ITable linkageTable) {
		super(description, geometryTable);
		m_linkageTable = linkageTable;
	}

	public ITable getGeometryTable() {
		return getTable();
	}

	public ITable getLinkageTable() {
		return m_linkageTable;
	}
}
