// Stand-in for the platform's REST JSON mapping model: the answer to describe-maps.
package com.zalberio.midev.service.common.json.mapping.v1;

import java.util.List;

public class MapsResponse {

	private List<MapDescriptions> m_mapDescriptions;

	public List<MapDescriptions> getMapDescriptions() { return m_mapDescriptions; }
	public void setMapDescriptions(List<MapDescriptions> mapDescriptions) { m_mapDescriptions = mapDescriptions; }
}
