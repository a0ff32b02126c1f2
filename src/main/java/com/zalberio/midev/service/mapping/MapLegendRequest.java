package com.zalberio.midev.service.mapping;

/**
 * A legend request for a map: a named map's path, a v1 map or a REST JSON map.
 */
public abstract class MapLegendRequest<M> {

	private M m_map;
	private LegendRequest m_legend;
	private String m_mimeType;
	private String m_locale;

	protected MapLegendRequest(M map, LegendRequest legend, String mimeType) {
		m_map = map;
		m_legend = legend;
		m_mimeType = mimeType;
	}

	public M getMap() { return m_map; }
	public LegendRequest getLegend() { return m_legend; }
	public String getMimeType() { return m_mimeType; }
	public String getLocale() { return m_locale; }
	public void setLocale(String locale) { m_locale = locale; }
}
