// Stand-in for the mapping engine's pie chart layer.
package com.zalberio.midev.mapping.layers.pie;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.TableLayer;

public class PieLayer extends TableLayer implements IPieLayer {

	public PieLayer(String description, ITable table) {
		super(description, table);
	}
}
