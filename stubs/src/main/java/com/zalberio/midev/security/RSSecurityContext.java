// Stand-in for the platform's REST security context: keeps the caller's credentials for the current request thread.
package com.zalberio.midev.security;

import javax.ws.rs.core.SecurityContext;

public class RSSecurityContext {

	private final ThreadLocal<Object[]> m_credential = new ThreadLocal<Object[]>();

	public void setCredential(String authorization, SecurityContext securityContext) {
		m_credential.set(new Object[] {authorization, securityContext});
	}
}
