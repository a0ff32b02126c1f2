/*
 * Adds an image mime type and a returnImage flag to the view request; the flag is primitive and
 * reads false when unset.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class RenderRequest extends MapViewRequest {
	protected String imageMimeType;
	protected boolean returnImage;
	public String getImageMimeType() { return imageMimeType; }
	public void setImageMimeType(String value) { imageMimeType = value; }
	public boolean isReturnImage() { return returnImage; }
	public void setReturnImage(boolean value) { returnImage = value; }
}
