// Stand-in for the platform's JSON reader: reads a JSON tree into beans found by their "type".
package com.zalberio.midev.json;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reads a JSON object into a bean. An object's "type" names its class, looked for in each
 * namespace in turn; without one, the class that the property declares is taken. Properties match
 * the bean's whatever their case, after the renames; properties the bean does not have are
 * skipped.
 */
public class JsonObjectDeserializer {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final List<String> m_namespaces;
	private final Map<String, String> m_renames = new HashMap<String, String>();
	private final List<ShortenedJsonPropertyMapping> m_shortenedMappings;

	public JsonObjectDeserializer(List<String> namespaces, Map<String, String> jsonPropertyToBeanProperty,
			List<ShortenedJsonPropertyMapping> shortenedMappings) {
		m_namespaces = namespaces;
		for (Map.Entry<String, String> rename : jsonPropertyToBeanProperty.entrySet()) {
			m_renames.put(rename.getKey().toLowerCase(Locale.ROOT), rename.getValue().toLowerCase(Locale.ROOT));
		}
		m_shortenedMappings = shortenedMappings;
	}

	public Object parseJson(JsonNode json, Class<?> type) {
		return read(json, type);
	}

	private Object read(JsonNode json, Type type) {
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		if (json == null || json.isNull()) {
			return null;
		}
		if (JsonNode.class.isAssignableFrom(raw)) {
			return json;
		}
		if (List.class.isAssignableFrom(raw)) {
			if (!json.isArray()) {
				throw new JsonObjectDeserializerException("A JSON array is expected, not " + json);
			}
			Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
			List<Object> list = new ArrayList<Object>();
			for (JsonNode item : json) {
				list.add(read(item, element));
			}
			return list;
		}
		if (raw == Object.class || raw.isPrimitive() || raw.isEnum() || raw.getName().startsWith("java.")) {
			try {
				return MAPPER.convertValue(json, MAPPER.constructType(type));
			} catch (IllegalArgumentException e) {
				throw new JsonObjectDeserializerException("Invalid value " + json + " for " + raw.getSimpleName(), e);
			}
		}
		return readBean(json, raw);
	}

	private Object readBean(JsonNode json, Class<?> declared) {
		if (!json.isObject()) {
			throw new JsonObjectDeserializerException("A JSON object is expected for " + declared.getSimpleName() + ", not " + json);
		}
		Class<?> beanClass = declared;
		String typeName = null;
		for (Iterator<Map.Entry<String, JsonNode>> fields = json.fields(); fields.hasNext();) {
			Map.Entry<String, JsonNode> field = fields.next();
			if (field.getKey().equalsIgnoreCase("type") && field.getValue().isTextual()) {
				typeName = field.getValue().asText();
				Class<?> found = findClass(typeName);
				beanClass = found == null ? declared : found;
			}
		}
		if (beanClass.isInterface() || Modifier.isAbstract(beanClass.getModifiers())) {
			throw new JsonObjectDeserializerException("Unknown type " + typeName + " for " + declared.getSimpleName());
		}
		try {
			Object bean = beanClass.getDeclaredConstructor().newInstance();
			Map<String, PropertyDescriptor> properties = properties(beanClass);
			for (Iterator<Map.Entry<String, JsonNode>> fields = json.fields(); fields.hasNext();) {
				Map.Entry<String, JsonNode> field = fields.next();
				String key = field.getKey().toLowerCase(Locale.ROOT);
				PropertyDescriptor property = properties.get(m_renames.getOrDefault(key, key));
				if (property == null || property.getWriteMethod() == null) {
					continue;
				}
				ShortenedJsonPropertyMapping shortened = findShortenedMapping(key, property.getPropertyType());
				Object value;
				if (shortened != null && field.getValue().isArray()) {
					value = shortened.getBeanClass().getDeclaredConstructor().newInstance();
					PropertyDescriptor list = properties(shortened.getBeanClass()).get(shortened.getListProperty().toLowerCase(Locale.ROOT));
					if (list == null || !shortened.getListType().isAssignableFrom(list.getPropertyType())) {
						throw new JsonObjectDeserializerException(shortened.getBeanClass().getSimpleName() + " has no list " + shortened.getListProperty());
					}
					list.getWriteMethod().invoke(value, read(field.getValue(), list.getWriteMethod().getGenericParameterTypes()[0]));
				} else {
					value = read(field.getValue(), property.getWriteMethod().getGenericParameterTypes()[0]);
				}
				property.getWriteMethod().invoke(bean, value);
			}
			return bean;
		} catch (JsonObjectDeserializerException e) {
			throw e;
		} catch (Exception e) {
			throw new JsonObjectDeserializerException("Cannot read " + beanClass.getSimpleName() + " from " + json, e);
		}
	}

	private Class<?> findClass(String typeName) {
		if (typeName.matches("\\w+")) {
			for (String namespace : m_namespaces) {
				try {
					return Class.forName(namespace + typeName);
				} catch (ClassNotFoundException e) {
					// not in this namespace
				}
			}
		}
		return null;
	}

	private ShortenedJsonPropertyMapping findShortenedMapping(String jsonProperty, Class<?> propertyType) {
		for (ShortenedJsonPropertyMapping mapping : m_shortenedMappings) {
			if (mapping.getJsonProperty().equalsIgnoreCase(jsonProperty) && mapping.getBeanClass().equals(propertyType)) {
				return mapping;
			}
		}
		return null;
	}

	private static Map<String, PropertyDescriptor> properties(Class<?> beanClass) throws Exception {
		Map<String, PropertyDescriptor> properties = new HashMap<String, PropertyDescriptor>();
		for (PropertyDescriptor property : Introspector.getBeanInfo(beanClass).getPropertyDescriptors()) {
			properties.put(property.getName().toLowerCase(Locale.ROOT), property);
		}
		return properties;
	}
}
