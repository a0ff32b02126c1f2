// Stand-in for the mapping engine's bar chart layer.
package com.zalberio.midev.mapping.layers.bar;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

public interface IBarLayer extends ILayer {

	ITable getTable();

	String getReferenceGeometryExpression();
}
