/*
 * Root element returning the scale as a primitive double, so an unset value reads as 0.0.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetMapScaleResponse")
public class GetMapScaleResponse extends Response {
	protected double mapScale;
	public double getMapScale() { return mapScale; }
	public void setMapScale(double value) { mapScale = value; }
}
