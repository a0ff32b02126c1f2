/*
 * Render request whose map comes as an InlineNamedMap, an unbound XML element, instead of a name
 * or a Map object.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderInlineNamedMapRequest")
public class RenderInlineNamedMapRequest extends RenderRequest {
	protected InlineNamedMap inlineNamedMap;
	public InlineNamedMap getInlineNamedMap() { return inlineNamedMap; }
	public void setInlineNamedMap(InlineNamedMap value) { inlineNamedMap = value; }
}
