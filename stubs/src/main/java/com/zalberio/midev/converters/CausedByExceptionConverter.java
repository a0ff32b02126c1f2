// Stand-in for the platform's JAX-RS exception mapping: answers by the first cause of a given type.
package com.zalberio.midev.converters;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Maps any exception: when one of type T is found among it and its causes, the answer has the
 * status that handleException gives and that exception's message. Otherwise a
 * WebApplicationException keeps its own response, and anything else gives 500.
 */
public abstract class CausedByExceptionConverter<T extends Throwable> implements ExceptionMapper<Exception> {

	private final Class<T> m_exceptionType;

	protected CausedByExceptionConverter(Class<T> exceptionType) {
		m_exceptionType = exceptionType;
	}

	protected abstract Response.Status handleException(T exception);

	@Override
	public Response toResponse(Exception exception) {
		T found = ExceptionUtils.throwableOfType(exception, m_exceptionType);
		if (found != null) {
			return Response.status(handleException(found)).entity(found.getMessage()).type(MediaType.TEXT_PLAIN_TYPE).build();
		}
		if (exception instanceof WebApplicationException) {
			return ((WebApplicationException) exception).getResponse();
		}
		return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(String.valueOf(exception.getMessage()))
				.type(MediaType.TEXT_PLAIN_TYPE).build();
	}
}
