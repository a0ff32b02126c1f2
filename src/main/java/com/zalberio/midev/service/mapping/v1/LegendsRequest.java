/*
 * Shared settings for legend requests: an image mime type, a legend image width and height, and an
 * optional map resolution.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class LegendsRequest extends Request {
	protected String imageMimeType;
	/**
	 * Width and height are primitive and read 0 when unset; mapResolution, an Integer, can be
	 * null.
	 */
	protected int legendImageWidth;
	protected int legendImageHeight;
	protected Integer mapResolution;
	public String getImageMimeType() { return imageMimeType; }
	public void setImageMimeType(String value) { imageMimeType = value; }
	public int getLegendImageWidth() { return legendImageWidth; }
	public void setLegendImageWidth(int value) { legendImageWidth = value; }
	public int getLegendImageHeight() { return legendImageHeight; }
	public void setLegendImageHeight(int value) { legendImageHeight = value; }
	public Integer getMapResolution() { return mapResolution; }
	public void setMapResolution(Integer value) { mapResolution = value; }
}
