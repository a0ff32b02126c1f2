/*
 * Map view request that adds one XYList, which is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

public abstract class XYListRequest extends MapViewRequest {
	protected XYList xyList;
	public XYList getXYList() { return xyList; }
	public void setXYList(XYList value) { xyList = value; }
}
