// Stand-in for the platform's REST JSON mapping model: a list that JSON writes as a bare array (see ShortenedJsonPropertyMapping).
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class ThemeList {

	private List<Object> m_theme = new ArrayList<Object>();

	public List<Object> getTheme() { return m_theme; }
	public void setTheme(List<Object> theme) { m_theme = theme; }
}
