// Stand-in for the mapping engine's legend of one layer: a title and rows, each with a swatch image.
package com.zalberio.midev.mapping.legend;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class LegendData {

	private final String m_title;
	private final String m_layerName;
	private final List<Row> m_rows = new ArrayList<Row>();

	public LegendData(String title, String layerName) {
		m_title = title;
		m_layerName = layerName;
	}

	public String getTitle() {
		return m_title;
	}

	public String getLayerName() {
		return m_layerName;
	}

	public List<Row> getRows() {
		return m_rows;
	}

	public static class Row {

		private final String m_description;
		private final BufferedImage m_swatch;

		public Row(String description, BufferedImage swatch) {
			m_description = description;
			m_swatch = swatch;
		}

		public String getDescription() {
			return m_description;
		}

		public BufferedImage getSwatch() {
			return m_swatch;
		}
	}
}
