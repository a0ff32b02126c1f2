// Stand-in for the mapping engine's line linkage layer: lines between the geometries of one table, linked by another.
package com.zalberio.midev.mapping.layers.linelinkage;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

public interface ILineLinkageLayer extends ILayer {

	ITable getGeometryTable();

	ITable getLinkageTable();

	String getReferenceGeometryExpression();
}
