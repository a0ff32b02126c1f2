// Stand-in for the platform's common schema type AffineTransform (service.common.v1): the six matrix entries.
package com.zalberio.midev.service.common.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class AffineTransform {
	protected double m00;
	protected double m10;
	protected double m01;
	protected double m11;
	protected double m02;
	protected double m12;

	public double getM00() { return m00; }
	public void setM00(double value) { this.m00 = value; }
	public void setM10(double value) { this.m10 = value; }
	public void setM01(double value) { this.m01 = value; }
	public double getM11() { return m11; }
	public void setM11(double value) { this.m11 = value; }
	public void setM02(double value) { this.m02 = value; }
	public double getM12() { return m12; }
	public void setM12(double value) { this.m12 = value; }
}
