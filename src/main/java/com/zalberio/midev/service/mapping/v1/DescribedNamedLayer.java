/*
 * One name's entry in a multi-layer answer, holding the name with a layer, an error message, or
 * both; nothing here ties them together.
 */
package com.zalberio.midev.service.mapping.v1;

public class DescribedNamedLayer {
	protected String name;
	protected String errorMessage;
	protected Layer layer;
	public String getName() { return name; }
	public void setName(String value) { name = value; }
	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage(String value) { errorMessage = value; }
	public Layer getLayer() { return layer; }
	public void setLayer(Layer value) { layer = value; }
}
