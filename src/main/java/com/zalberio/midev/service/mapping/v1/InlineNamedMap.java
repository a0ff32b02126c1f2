/*
 * Wraps a single arbitrary XML element that XmlAnyElement keeps as a DOM Element, unbound to any
 * class.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlAnyElement;

import org.w3c.dom.Element;

public class InlineNamedMap {
	@XmlAnyElement protected Element any;
	public Element getAny() { return any; }
	public void setAny(Element value) { any = value; }
}
