/*
 * Root element reusing the MapImage field of MapImageResponse unchanged.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "PanNamedMapByCenterResponse")
public class PanNamedMapByCenterResponse extends MapImageResponse {
}
