/*
 * JAX-RS message body writer that streams the raw image bytes of a MapImageResponse for PNG, GIF
 * and JPG responses. getSize reports the byte-array length for the response, and writeTo writes
 * that same array unchanged. The media type argument is never read, so the bytes go out in
 * whatever format the image already has.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.midev.service.mapping.v1.MapImageResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Produces({"image/png", "image/gif", "image/jpg"})
@Provider
public final class MappingImageProvider implements MessageBodyWriter<MapImageResponse> {

    @Override
    public void writeTo(MapImageResponse r, Class<?> cl, Type type, Annotation[] annot, MediaType mtype, MultivaluedMap<String, Object> map, OutputStream os) throws IOException, WebApplicationException {
        os.write(r.getMapImage().getImage());
    }

    @Override
    public boolean isWriteable(Class<?> cl, Type type, Annotation[] annot, MediaType mediaType) {
        // Accepts MapImageResponse and any of its subclasses.
        return MapImageResponse.class.isAssignableFrom(cl);
    }

    @Override
    public long getSize(MapImageResponse r, Class<?> cl, Type type, Annotation[] annot, MediaType mediaType) {
        System.out.println("MappingImageProvider.getSize");
        return r.getMapImage().getImage().length;
    }
}
