package com.zalberio.midev.service.mapping;

/**
 * The size of the legend swatches, the map resolution (null for the service's own), and whether a
 * legend row's override of its visibility is ignored.
 */
public class LegendRequest {

	private Integer m_legendImageWidth;
	private Integer m_legendImageHeight;
	private Integer m_mapResolution;
	private boolean m_ignoreLegendOverrideVisibility;

	public LegendRequest(Integer legendImageWidth, Integer legendImageHeight, Integer mapResolution,
			boolean ignoreLegendOverrideVisibility) {
		m_legendImageWidth = legendImageWidth;
		m_legendImageHeight = legendImageHeight;
		m_mapResolution = mapResolution;
		m_ignoreLegendOverrideVisibility = ignoreLegendOverrideVisibility;
	}

	public Integer getLegendImageWidth() { return m_legendImageWidth; }
	public Integer getLegendImageHeight() { return m_legendImageHeight; }
	public Integer getMapResolution() { return m_mapResolution; }
	public boolean shouldIgnoreLegendOverrideVisibility() { return m_ignoreLegendOverrideVisibility; }
}
