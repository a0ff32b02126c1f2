/*
 * Points to convert into XY positions, using the view inherited from the map view request.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ConvertPointToXYRequest")
public class ConvertPointToXYRequest extends MapViewRequest {
	protected PointList pointList;
	public PointList getPointList() { return pointList; }
	public void setPointList(PointList value) { pointList = value; }
}
