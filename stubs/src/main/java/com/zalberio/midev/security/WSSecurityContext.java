// Stand-in for the platform's SOAP security context: keeps the endpoint's web service context.
package com.zalberio.midev.security;

import javax.xml.ws.WebServiceContext;

public class WSSecurityContext {

	private final WebServiceContext m_context;

	public WSSecurityContext(WebServiceContext context) {
		m_context = context;
	}
}
