// Stand-in for the mapping engine's layer base: id, description and render flag.
package com.zalberio.midev.mapping;

public abstract class AbstractLayer implements ILayer {

	private String m_layerId;
	private String m_description;
	private boolean m_renderable = true;

	public String getLayerId() {
		return m_layerId;
	}

	public void setLayerId(String layerId) {
		m_layerId = layerId;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public boolean isRenderable() {
		return m_renderable;
	}

	public void setRenderable(boolean renderable) {
		m_renderable = renderable;
	}
}
