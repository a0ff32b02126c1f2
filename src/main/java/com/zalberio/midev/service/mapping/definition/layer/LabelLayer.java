package com.zalberio.midev.service.mapping.definition.layer;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * A layer that labels features. Its sources are feature label sources, or named label sources
 * that stand for one held in the repository.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LabelLayer extends Layer {

	@XmlElements({ @XmlElement(name = "FeatureLabelSource", type = FeatureLabelSource.class),
			@XmlElement(name = "NamedLabelSource", type = NamedLabelSource.class) })
	private List<LabelSource> m_labelSources = new ArrayList<LabelSource>();

	public List<LabelSource> getLabelSources() { return m_labelSources; }
}
