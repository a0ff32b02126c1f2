/*
 * Legend request carrying an inline Map, plus the image settings inherited from LegendsRequest.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "GetMapLegendsRequest")
public class GetMapLegendsRequest extends LegendsRequest {
	protected Map map;
	public Map getMap() { return map; }
	public void setMap(Map value) { map = value; }
}
