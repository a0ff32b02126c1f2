/*
 * Render request base that adds one map name string to the inherited view settings.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class NamedMapRequest extends RenderRequest {
	protected String namedMap;
	public String getNamedMap() { return namedMap; }
	public void setNamedMap(String value) { namedMap = value; }
}
