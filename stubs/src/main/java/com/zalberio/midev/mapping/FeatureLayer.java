// Stand-in for the mapping engine's feature layer.
package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.geometry.Envelope;

import java.awt.Color;

public class FeatureLayer extends TableLayer implements IFeatureLayer {

	/** The colour of a layer that names no style. */
	public static final Color DEFAULT_COLOR = new Color(0x3366cc);

	private final Color m_styleColor;

	public FeatureLayer(String description, ITable table, Color styleColor) {
		super(description, table);
		m_styleColor = styleColor == null ? DEFAULT_COLOR : styleColor;
	}

	public Color getStyleColor() {
		return m_styleColor;
	}

	public Envelope getBounds() {
		return getTable().getMetadata().getEnvelope(getReferenceGeometryExpression());
	}
}
