// Stand-in for the mapping engine's line chart layer.
package com.zalberio.midev.mapping.layers.linechart;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.ILayer;

public interface ILineChartLayer extends ILayer {

	ITable getTable();

	String getReferenceGeometryExpression();
}
