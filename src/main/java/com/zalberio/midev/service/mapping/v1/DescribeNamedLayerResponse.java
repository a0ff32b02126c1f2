/*
 * Layers in the answer, held in a list the getter creates on first use, so it never returns null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedLayerResponse")
public class DescribeNamedLayerResponse extends Response {
	protected List<Layer> layer;
	public List<Layer> getLayer() { if (layer == null) { layer = new ArrayList<>(); } return layer; }
}
