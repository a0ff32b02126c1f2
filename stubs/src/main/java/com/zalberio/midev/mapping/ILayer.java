// Stand-in for the mapping engine's layer.
package com.zalberio.midev.mapping;

public interface ILayer {

	String getLayerId();

	void setLayerId(String layerId);

	String getDescription();

	boolean isRenderable();
}
