/*
 * Names one layer to describe; the request's other fields come from the Request base.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "DescribeNamedLayerRequest")
public class DescribeNamedLayerRequest extends Request {
	protected String namedLayer;
	public String getNamedLayer() { return namedLayer; }
	public void setNamedLayer(String value) { namedLayer = value; }
}
