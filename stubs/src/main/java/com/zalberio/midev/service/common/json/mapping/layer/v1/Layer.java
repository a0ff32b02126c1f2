// Stand-in for the platform's REST JSON mapping model: the base of the layers, written with their "type".
package com.zalberio.midev.service.common.json.mapping.layer.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.SIMPLE_NAME, property = "type")
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class Layer {

	private String m_description;

	public String getDescription() { return m_description; }
	public void setDescription(String description) { m_description = description; }
}
