/*
 * Result of describing one named layer; getLayer returns the inherited definition.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.layer.Layer;

public class DescribeNamedLayerResponse extends NamedResourceResponse<Layer> {

	public Layer getLayer() { return getDefinition(); }
}
