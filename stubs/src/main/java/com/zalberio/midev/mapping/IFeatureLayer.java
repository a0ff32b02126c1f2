// Stand-in for the mapping engine's feature layer: a table's geometries drawn in one colour.
package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.geometry.Envelope;

import java.awt.Color;

public interface IFeatureLayer extends ILayer {

	ITable getTable();

	Color getStyleColor();

	Envelope getBounds();
}
