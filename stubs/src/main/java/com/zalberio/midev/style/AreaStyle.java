// Stand-in for the engine's area style: a fill colour with its opacity.
package com.zalberio.midev.style;

import java.awt.Color;

public class AreaStyle {

	private final Color m_fillColor;
	private final Double m_fillOpacity;

	public AreaStyle(Color fillColor, Double fillOpacity) {
		m_fillColor = fillColor;
		m_fillOpacity = fillOpacity;
	}

	/** Null when the area is not filled. */
	public Color getFillColor() {
		return m_fillColor;
	}

	/** Between 0 and 1; null means opaque. */
	public Double getFillOpacity() {
		return m_fillOpacity;
	}

	/** The fill colour with its opacity as alpha. */
	public Color getColor() {
		return m_fillOpacity == null ? m_fillColor
				: new Color(m_fillColor.getRed(), m_fillColor.getGreen(), m_fillColor.getBlue(), (int) Math.round(m_fillOpacity * 255));
	}
}
