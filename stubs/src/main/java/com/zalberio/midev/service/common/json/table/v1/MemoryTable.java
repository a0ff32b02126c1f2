// Stand-in for the platform's REST JSON table model: a table sent inline as a GeoJSON FeatureCollection.
package com.zalberio.midev.service.common.json.table.v1;

import com.zalberio.midev.persistence.json.jackson.feature.FeatureCollection;

public class MemoryTable extends Table {

	private FeatureCollection m_featureCollection;

	public FeatureCollection getFeatureCollection() { return m_featureCollection; }
	public void setFeatureCollection(FeatureCollection featureCollection) { m_featureCollection = featureCollection; }
}
