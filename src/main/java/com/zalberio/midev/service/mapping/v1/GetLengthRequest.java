/*
 * JAXB root element adding a DistanceUnit to the XY list and map view inherited from
 * XYListRequest.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.units.v1.DistanceUnit;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetLengthRequest")
public class GetLengthRequest extends XYListRequest {
	protected DistanceUnit unit;
	public DistanceUnit getUnit() { return unit; }
	public void setUnit(DistanceUnit value) { unit = value; }
}
