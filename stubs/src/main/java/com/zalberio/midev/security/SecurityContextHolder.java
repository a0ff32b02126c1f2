// Stand-in for the platform's security context registry: the contexts that the endpoints register.
package com.zalberio.midev.security;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SecurityContextHolder {

	private static final List<Object> CONTEXTS = new CopyOnWriteArrayList<Object>();

	private SecurityContextHolder() {
	}

	public static List<Object> getSecurityContexts() {
		return CONTEXTS;
	}

	public static <T> T getSecurityContext(Class<T> type) {
		for (Object context : CONTEXTS) {
			if (type.isInstance(context)) {
				return type.cast(context);
			}
		}
		return null;
	}
}
