/*
 * Render response adding a Messages wrapper to the MapImage; the wrapper is null until set.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "RenderMapResponse")
public class RenderMapResponse extends MapImageResponse {
	protected Messages messages;
	public Messages getMessages() { return messages; }
	public void setMessages(Messages value) { messages = value; }
}
