/*
 * Maps a MappingRuntimeException to an HTTP status by its error-code prefix: codes starting with
 * "E032" become 400, "E033" become 404, and anything else, including a null code, becomes 500.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.midev.converters.CausedByExceptionConverter;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;

public class MappingRuntimeExceptionConverter extends CausedByExceptionConverter<MappingRuntimeException> {
    
    protected MappingRuntimeExceptionConverter() {
        super(MappingRuntimeException.class);
    }

    @Override
    protected Response.Status handleException(MappingRuntimeException exception) {
        // For example, "E032075" from an invalid zoom value yields Bad Request.
        if (StringUtils.startsWith(exception.getCode(), "E032")) {
            return Response.Status.BAD_REQUEST;
        }
        
        if (StringUtils.startsWith(exception.getCode(), "E033")) {
            return Response.Status.NOT_FOUND;
        }
        
        return Response.Status.INTERNAL_SERVER_ERROR;
    }
}
