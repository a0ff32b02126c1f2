// Stand-in for the platform's REST JSON mapping model: a list that JSON writes as a bare array (see ShortenedJsonPropertyMapping).
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class LabelThemeList {

	private List<Object> m_labeltheme = new ArrayList<Object>();

	public List<Object> getLabeltheme() { return m_labeltheme; }
	public void setLabeltheme(List<Object> labeltheme) { m_labeltheme = labeltheme; }
}
