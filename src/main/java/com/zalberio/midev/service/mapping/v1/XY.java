/*
 * A pair of double coordinates, both defaulting to 0.0 when unset.
 */
package com.zalberio.midev.service.mapping.v1;

public class XY {
	protected double x;
	protected double y;
	public double getX() { return x; }
	public void setX(double value) { x = value; }
	public double getY() { return y; }
	public void setY(double value) { y = value; }
}
