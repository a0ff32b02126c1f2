/*
 * List of message strings, created on first access so getMessage never returns null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class Messages {
	protected List<String> message;
	public List<String> getMessage() { if (message == null) { message = new ArrayList<>(); } return message; }
}
