/*
 * Holds the result of describing one named feature label source; getLabelSource returns the
 * inherited definition.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource;

public class DescribeNamedFeatureLabelSourceResponse extends NamedResourceResponse<FeatureLabelSource> {

	public FeatureLabelSource getLabelSource() { return getDefinition(); }
}
