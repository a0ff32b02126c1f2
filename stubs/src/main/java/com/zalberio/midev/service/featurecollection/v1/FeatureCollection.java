// Stand-in for the platform's feature collection schema type FeatureCollection: features and their metadata.
package com.zalberio.midev.service.featurecollection.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class FeatureCollection {
	protected FeatureCollectionMetadata metadata;
	protected List<Feature> feature;

	public FeatureCollectionMetadata getMetadata() { return metadata; }
	public void setMetadata(FeatureCollectionMetadata value) { this.metadata = value; }
	public List<Feature> getFeature() {
		if (feature == null) {
			feature = new ArrayList<Feature>();
		}
		return feature;
	}
}
