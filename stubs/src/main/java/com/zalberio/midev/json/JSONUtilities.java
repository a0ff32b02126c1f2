// Stand-in for the platform's JSON helpers: a JSON error body.
package com.zalberio.midev.json;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

public final class JSONUtilities {

	private JSONUtilities() {
	}

	/**
	 * A response of the given status whose body is {"message": message}.
	 */
	public static Response createJsonResponse(Response.Status status, String message) {
		String body = JsonNodeFactory.instance.objectNode().put("message", message).toString();
		return Response.status(status).entity(body).type(MediaType.APPLICATION_JSON_TYPE).build();
	}
}
