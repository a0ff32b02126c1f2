// Stand-in for the platform's table schema type MemoryTable (service.table.v1).
package com.zalberio.midev.service.table.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import com.zalberio.midev.service.featurecollection.v1.FeatureCollection;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemoryTable")
public class MemoryTable extends Table {
	protected FeatureCollection featureCollection;

	public FeatureCollection getFeatureCollection() { return featureCollection; }
	public void setFeatureCollection(FeatureCollection value) { this.featureCollection = value; }
}
