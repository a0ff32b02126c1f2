/*
 * Copies the title and layer name into a new v1 legend and always marks it cartographic. It then
 * appends one legend row per engine row, in the same order, each holding the row's description and
 * its swatch encoded by ImageUtilities.
 */
package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.image.ImageUtilities;
import com.zalberio.midev.mapping.legend.LegendData;
import com.zalberio.midev.service.mapping.v1.Legend;
import com.zalberio.midev.service.mapping.v1.LegendRow;
import com.zalberio.midev.service.mapping.v1.LegendType;

/**
 * Turns the engine's legend data into v1 legends, each row's swatch written in one image type.
 */
public class LegendDataMarshaller {

	/**
	 * Fixed per instance, so every row image this marshaller writes uses the same MIME type.
	 */
	private final String m_mimeType;

	public LegendDataMarshaller(final String mimeType) {
		m_mimeType = mimeType;
	}

	public Legend toLegend(final LegendData legendData) {
		Legend legend = new Legend();
		legend.setTitle(legendData.getTitle());
		legend.setLayerName(legendData.getLayerName());
		legend.setLegendType(LegendType.CARTOGRAPHIC);
		for (LegendData.Row row : legendData.getRows()) {
			LegendRow legendRow = new LegendRow();
			legendRow.setDescription(row.getDescription());
			legendRow.setImage(ImageUtilities.write(row.getSwatch(), m_mimeType));
			legend.getLegendRow().add(legendRow);
		}
		return legend;
	}
}
