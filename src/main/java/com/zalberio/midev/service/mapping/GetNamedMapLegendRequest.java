/*
 * A legend request whose map is given by its path; getNamedMap returns that string.
 */
package com.zalberio.midev.service.mapping;

public class GetNamedMapLegendRequest extends MapLegendRequest<String> {

	public GetNamedMapLegendRequest(String map, LegendRequest legend, String mimeType) {
		super(map, legend, mimeType);
	}

	public String getNamedMap() { return getMap(); }
}
