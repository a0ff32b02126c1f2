// Stand-in for the platform's unit schema type Distance (service.units.v1): a value in a unit of measure.
package com.zalberio.midev.service.units.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Distance {
	protected double value;
	protected DistanceUnit uom;

	public double getValue() { return value; }
	public void setValue(double value) { this.value = value; }
	public DistanceUnit getUom() { return uom; }
	public void setUom(DistanceUnit value) { this.uom = value; }
}
