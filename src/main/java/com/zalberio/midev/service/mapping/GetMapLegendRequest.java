/*
 * A legend request whose map is a v1 map object passed in directly, not named.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.v1.Map;

public class GetMapLegendRequest extends MapLegendRequest<Map> {

	public GetMapLegendRequest(Map map, LegendRequest legend, String mimeType) {
		super(map, legend, mimeType);
	}
}
