package com.zalberio.midev.service.mapping.definition.layer;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A source of labels in a label layer: a FeatureLabelSource or a NamedLabelSource.
 */
@XmlTransient
public abstract class LabelSource {
}
