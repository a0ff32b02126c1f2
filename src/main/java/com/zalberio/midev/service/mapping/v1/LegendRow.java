/*
 * One legend entry pairing a description with raw image bytes; the array is stored and returned
 * without copying.
 */
package com.zalberio.midev.service.mapping.v1;

public class LegendRow {
	protected String description;
	protected byte[] image;
	public String getDescription() { return description; }
	public void setDescription(String value) { description = value; }
	public byte[] getImage() { return image; }
	public void setImage(byte[] value) { image = value; }
}
