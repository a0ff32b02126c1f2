/*
 * Result of describing one named map; getMap returns the inherited definition.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.service.mapping.definition.map.Map;

public class DescribeNamedMapResponse extends NamedResourceResponse<Map> {

	public Map getMap() { return getDefinition(); }
}
