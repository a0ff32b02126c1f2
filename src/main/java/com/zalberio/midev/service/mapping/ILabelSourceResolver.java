package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;

/**
 * Resolves a label source of a label layer into the feature label source that it stands for.
 */
public interface ILabelSourceResolver {

	FeatureLabelSource resolve(LabelSource source);
}
