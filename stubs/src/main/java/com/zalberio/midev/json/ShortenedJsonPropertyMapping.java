// Stand-in for the platform's JSON mapping rule: a JSON array that stands for a bean holding one list.
package com.zalberio.midev.json;

/**
 * The JSON property jsonProperty, read into a bean property of type beanClass, is an array that
 * fills beanClass's property listProperty (of type listType): "categories": [...] stands for
 * "categorylist": {"category": [...]}.
 */
public class ShortenedJsonPropertyMapping {

	private final String m_jsonProperty;
	private final Class<?> m_beanClass;
	private final Class<?> m_listType;
	private final String m_listProperty;

	public ShortenedJsonPropertyMapping(String jsonProperty, Class<?> beanClass, Class<?> listType, String listProperty) {
		m_jsonProperty = jsonProperty;
		m_beanClass = beanClass;
		m_listType = listType;
		m_listProperty = listProperty;
	}

	public String getJsonProperty() { return m_jsonProperty; }
	public Class<?> getBeanClass() { return m_beanClass; }
	public Class<?> getListType() { return m_listType; }
	public String getListProperty() { return m_listProperty; }
}
