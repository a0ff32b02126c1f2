// Stand-in for the mapping engine's bar chart layer.
package com.zalberio.midev.mapping.layers.bar;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.mapping.TableLayer;

public class BarLayer extends TableLayer implements IBarLayer {

	public BarLayer(String description, ITable table) {
		super(description, table);
	}
}
