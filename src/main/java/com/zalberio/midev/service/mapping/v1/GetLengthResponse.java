/*
 * JAXB root element returning one Distance as the length, with the id inherited from Response.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.units.v1.Distance;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetLengthResponse")
public class GetLengthResponse extends Response {
	protected Distance length;
	public Distance getLength() { return length; }
	public void setLength(Distance value) { length = value; }
}
