/*
 * Center-based view with a primitive double scale, which reads 0.0 when unset.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ScaleAndCenterMapView")
public class ScaleAndCenterMapView extends CenterMapView {
	protected double scale;
	public double getScale() { return scale; }
	public void setScale(double value) { scale = value; }
}
