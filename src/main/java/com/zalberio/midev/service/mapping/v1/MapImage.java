/*
 * Image result with raw bytes, a URL string, a mime type and a MapView, each independent and
 * nullable.
 */
package com.zalberio.midev.service.mapping.v1;

public class MapImage {
	/**
	 * Stored and returned by reference, so a caller's later edits to the array show through.
	 */
	protected byte[] image;
	protected String imageURL;
	protected String imageMimeType;
	protected MapView mapView;
	public byte[] getImage() { return image; }
	public void setImage(byte[] value) { image = value; }
	public String getImageURL() { return imageURL; }
	public void setImageURL(String value) { imageURL = value; }
	public String getImageMimeType() { return imageMimeType; }
	public void setImageMimeType(String value) { imageMimeType = value; }
	public MapView getMapView() { return mapView; }
	public void setMapView(MapView value) { mapView = value; }
}
