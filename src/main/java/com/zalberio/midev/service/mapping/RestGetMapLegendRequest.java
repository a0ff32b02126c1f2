/*
 * Binds the legend request's map to the JSON map that GeoJsonMapMarshaller builds, and its locale
 * starts null.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.common.json.mapping.v1.Map;

public class RestGetMapLegendRequest extends MapLegendRequest<Map> {

	public RestGetMapLegendRequest(Map map, LegendRequest legend, String mimeType) {
		super(map, legend, mimeType);
	}
}
