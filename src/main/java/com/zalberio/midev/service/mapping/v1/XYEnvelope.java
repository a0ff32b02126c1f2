/*
 * Two XY corners held as given; nothing orders them or checks that they differ.
 */
package com.zalberio.midev.service.mapping.v1;

public class XYEnvelope {
	protected XY xy1;
	protected XY xy2;
	public XY getXY1() { return xy1; }
	public void setXY1(XY value) { xy1 = value; }
	public XY getXY2() { return xy2; }
	public void setXY2(XY value) { xy2 = value; }
}
