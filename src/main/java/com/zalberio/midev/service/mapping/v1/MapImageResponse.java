/*
 * Base for rendering responses; adds one MapImage, null until set, to the response id.
 */
package com.zalberio.midev.service.mapping.v1;

public class MapImageResponse extends Response {
	protected MapImage mapImage;
	public MapImage getMapImage() { return mapImage; }
	public void setMapImage(MapImage value) { mapImage = value; }
}
