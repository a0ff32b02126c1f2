// Stand-in for the platform's REST JSON mapping model: a list that JSON writes as a bare array (see ShortenedJsonPropertyMapping).
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {

	private List<Object> m_category = new ArrayList<Object>();

	public List<Object> getCategory() { return m_category; }
	public void setCategory(List<Object> category) { m_category = category; }
}
