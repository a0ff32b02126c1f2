/*
 * Root element using only the inherited map name and render settings.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderNamedMapRequest")
public class RenderNamedMapRequest extends NamedMapRequest {
}
