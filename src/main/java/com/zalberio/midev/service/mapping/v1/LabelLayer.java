/*
 * Layer whose FeatureLabelSource list is created on first access, so getLabelSource never returns
 * null and callers add to it directly.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LabelLayer")
public class LabelLayer extends Layer {
	protected List<FeatureLabelSource> labelSource;
	public List<FeatureLabelSource> getLabelSource() { if (labelSource == null) { labelSource = new ArrayList<>(); } return labelSource; }
}
