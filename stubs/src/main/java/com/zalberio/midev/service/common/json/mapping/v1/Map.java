// Stand-in for the platform's REST JSON mapping model: a map, as {"mapDescription": ...}.
package com.zalberio.midev.service.common.json.mapping.v1;

public class Map {

	private MapDescription m_mapDescription;

	public MapDescription getMapDescription() { return m_mapDescription; }
	public void setMapDescription(MapDescription mapDescription) { m_mapDescription = mapDescription; }
}
