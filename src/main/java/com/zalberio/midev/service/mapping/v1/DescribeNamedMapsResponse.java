/*
 * The answer to a multi-map request, holding the per-map results in one MapDescriptions value,
 * which is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedMapsResponse")
public class DescribeNamedMapsResponse extends Response {
	protected MapDescriptions mapDescriptions;
	public MapDescriptions getMapDescriptions() { return mapDescriptions; }
	public void setMapDescriptions(MapDescriptions value) { mapDescriptions = value; }
}
