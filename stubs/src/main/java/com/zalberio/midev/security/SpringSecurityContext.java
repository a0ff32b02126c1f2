// Stand-in for the platform's security context of the service itself; it holds nothing.
package com.zalberio.midev.security;

public class SpringSecurityContext {
}
