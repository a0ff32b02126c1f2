/*
 * Render request carrying a full Map object rather than a map name.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderMapRequest")
public class RenderMapRequest extends RenderRequest {
	protected Map map;
	public Map getMap() { return map; }
	public void setMap(Map value) { map = value; }
}
