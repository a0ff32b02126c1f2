// Stand-in for the mapping engine's pie chart layer.
package com.zalberio.midev.mapping.layers.pie;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

public interface IPieLayer extends ILayer {

	ITable getTable();

	String getReferenceGeometryExpression();
}
