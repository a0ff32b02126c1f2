// Stand-in for the platform's geometry schema type Pos (service.geometries.v1).
package com.zalberio.midev.service.geometries.v1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Pos {
	protected double x;
	protected double y;

	public double getX() { return x; }
	public void setX(double value) { this.x = value; }
	public double getY() { return y; }
	public void setY(double value) { this.y = value; }
}
