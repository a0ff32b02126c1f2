/*
 * Reads JSON request bodies for the mapping REST resources into map and list objects. isReadable
 * accepts exactly six target classes. readFrom ignores the requested class and picks the result
 * type from the top-level keys of the parsed body, testing them in a fixed order. Map
 * descriptions, layer lists and GeoJSON feature collections end up as a Map through
 * buildMapObject, while named-list documents are returned as parsed. Any exception raised while
 * reading becomes a WebApplicationException with a 400 Bad Request response carrying a text
 * message.
 */
package com.zalberio.midev.service.mapping.jaxrs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.json.JsonObjectDeserializer;
import com.zalberio.midev.json.JsonObjectDeserializerException;
import com.zalberio.midev.json.ShortenedJsonPropertyMapping;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.persistence.json.jackson.feature.FeatureCollection;
import com.zalberio.midev.service.common.json.mapping.layer.v1.CategoryList;
import com.zalberio.midev.service.common.json.mapping.layer.v1.LabelThemeList;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layers;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLabelSourcesList;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLayersList;
import com.zalberio.midev.service.common.json.mapping.layer.v1.ThemeList;
import com.zalberio.midev.service.common.json.mapping.v1.GeoJsonMapFactory;
import com.zalberio.midev.service.common.json.mapping.v1.Map;
import com.zalberio.midev.service.common.json.mapping.v1.MapDescription;
import com.zalberio.midev.service.common.json.mapping.v1.NamedMapsList;
import com.zalberio.midev.service.common.json.serializer.v1.GeoJsonObjectDeserializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.Provider;

import org.apache.commons.io.IOUtils;

/**
 * Declared for Object, so isReadable alone decides which target classes this provider handles.
 */
@Provider
@Consumes({ "application/json" })
public final class JsonMessageBodyReader implements MessageBodyReader<Object> {

    // One mapper, shared by all calls, parses the raw body into a Jackson tree.
    private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.defaultInstance();

    @Override
    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        boolean isReadable = false;
        // Only exact class matches count; a subclass of one of these types is not accepted.
        if (type.equals(MapDescription.class) ||
            type.equals(Map.class) ||
            type.equals(FeatureCollection.class) ||
            type.equals(NamedLayersList.class) ||
            type.equals(NamedMapsList.class) ||
            type.equals(NamedLabelSourcesList.class) ) {
            isReadable = true;
        }
        return isReadable;
    }

    // The requested class, generic type, annotations and headers are unused; only the charset of
    // the media type and the body stream affect the result.
    @Override
    public Object readFrom(Class<Object> aClass,
                         Type type,
                         Annotation[] annotations,
                         MediaType mediaType,
                         MultivaluedMap<String, String> stringStringMultivaluedMap,
                         InputStream inputStream) throws IOException, WebApplicationException {

        try {
            // A new deserializer is built for each request from the package prefixes and property
            // mappings defined below.
            JsonObjectDeserializer jsonObjectDeserializer = new JsonObjectDeserializer(getNamespaces(),
                                                                getJsonPropertyToBeanPropertyMappings(), getAdditionalBeanPropertyForJsonProperty());

            // When the Content-Type has no charset this is null, and IOUtils.copy then decodes
            // with the platform default encoding.
            String charset = mediaType.getParameters().get(MediaType.CHARSET_PARAMETER);
            StringWriter stringWriter = new StringWriter();
            IOUtils.copy(inputStream, stringWriter, charset);
            // The body is also kept as text because the FeatureCollection branch and the
            // unknown-payload error reuse it.
            JsonNode json = JACKSON_OBJECT_MAPPER.readTree(stringWriter.toString().trim());
            // Keys are tested in order, so a body with both mapDescription and layers is read as a
            // Map. Only mapDescription is matched ignoring case. The other keys must match
            // exactly: "NamedLayersList" falls through to the later tests, which is why both
            // spellings of layersList are listed.
            if (containsKeyIgnoringCase(json, "mapDescription")) {
                // Payload contains a map description document
                return jsonObjectDeserializer.parseJson(json, Map.class);
            }
            else if (json.has("namedLayersList")) {
                return jsonObjectDeserializer.parseJson(json, NamedLayersList.class);
            }
            else if (json.has("namedMapsList")) {
                return jsonObjectDeserializer.parseJson(json, NamedMapsList.class);
            }
            else if (json.has("namedLabelSourcesList")) {
                return jsonObjectDeserializer.parseJson(json, NamedLabelSourcesList.class);
            }
            else if (json.has("layers") || json.has("layersList") || json.has("LayersList")) {
                // Layer-only documents are parsed as a MapDescription and then turned into a Map.
                Object jsonObject = jsonObjectDeserializer.parseJson(json, MapDescription.class);
                return buildMapObject(jsonObject);
            }
            else if (json.get("type") != null && json.get("type").asText().equalsIgnoreCase("FeatureCollection")) {
               // The type value is compared ignoring case, and the feature collection is
               // deserialized from the original text rather than the tree.
               Object jsonObject = GeoJsonObjectDeserializer.deserializeFeatureCollection(stringWriter.toString());
               return buildMapObject(jsonObject);
            }
            else {
                // The full body becomes the message; the generic catch below passes it unchanged
                // as the 400 text, since this exception has no cause.
                throw new UnsupportedOperationException(stringWriter.toString());
            }

        }
        catch (JsonObjectDeserializerException jx) {
            // Deserializer errors, including the one buildMapObject throws for an unexpected type,
            // become a 400 carrying only their own message.
            throw new WebApplicationException(jx, getResponse(jx.getMessage()));
        }
        catch (Exception e) {
            Throwable cause = e.getCause();
            // For example, a message "bad input" with a cause whose message is "unexpected token"
            // gives "bad input, cause, unexpected token"; a null message prints as "null".
            String causeMessage = cause == null ? "" : ", cause, " + cause.getMessage();
            String responseMessage = e.getMessage() + causeMessage;
            throw new WebApplicationException(e, getResponse(responseMessage));
        }
    }

    // Checks top-level field names only, so a mapDescription nested deeper is not found.
    private boolean containsKeyIgnoringCase(JsonNode jsonObject, String key) {
        Iterator<String> iterator = jsonObject.fieldNames();
        while (iterator.hasNext()) {
            String element = iterator.next();
            if (element.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    // A Map passes through unchanged; descriptions, layer lists and feature collections are built
    // into a Map by the factory.
    private Object buildMapObject(Object jsonObject) {
        if (jsonObject instanceof Map) {
            return jsonObject;
        }
        else if (jsonObject instanceof MapDescription) {
            return GeoJsonMapFactory.buildMap((MapDescription) jsonObject);
        }
        else if (jsonObject instanceof Layers) {
            return GeoJsonMapFactory.buildMap((Layers) jsonObject);
        }
        else if (jsonObject instanceof FeatureCollection) {
            return GeoJsonMapFactory.buildMap((FeatureCollection) jsonObject);
        }
        else {
            throw new JsonObjectDeserializerException("Invalid json type.");
        }
    }

    // Every error response uses status 400 with the plain message as its entity.
    private Response getResponse(String message) {
        return Response.status(Response.Status.BAD_REQUEST).entity(message).build();

    }

    // Package prefixes passed to the deserializer, rebuilt on each request; each ends with a dot.
    private List<String> getNamespaces() {
        String[] namespaces = {
          "com.zalberio.midev.service.common.json.mapping.layer.v1.",
          "com.zalberio.midev.persistence.json.jackson.style.",
          "com.zalberio.midev.service.common.json.mapping.v1.",
          "com.zalberio.midev.service.common.json.table.v1.",
          "com.zalberio.midev.service.common.json.datatypes.v1.",
          "com.zalberio.midev.service.common.geojson.v1."
        };
       return Arrays.asList(namespaces);
    }

    // Pairs the JSON names categories and themes with the bean property names categorylist and
    // themelist.
    private java.util.Map getJsonPropertyToBeanPropertyMappings() {
        java.util.Map<String, String> jsonPropertyToBeanPropertyMappings = new HashMap<String, String>();
        jsonPropertyToBeanPropertyMappings.put("categories", "categorylist");
        jsonPropertyToBeanPropertyMappings.put("themes", "themelist");
        return jsonPropertyToBeanPropertyMappings;
    }

    // The JSON name themes appears twice, once for ThemeList with element name theme and once for
    // LabelThemeList with labeltheme, so the deserializer receives both pairings; categories pairs
    // with CategoryList and category.
    private List<ShortenedJsonPropertyMapping> getAdditionalBeanPropertyForJsonProperty() {
        List<ShortenedJsonPropertyMapping> jsonObjectBeanPropertyMapping = new ArrayList<ShortenedJsonPropertyMapping>();
        jsonObjectBeanPropertyMapping.add(new ShortenedJsonPropertyMapping("categories", CategoryList.class, List.class, "category"));
        jsonObjectBeanPropertyMapping.add(new ShortenedJsonPropertyMapping("themes", ThemeList.class, List.class, "theme"));
        jsonObjectBeanPropertyMapping.add(new ShortenedJsonPropertyMapping("themes", LabelThemeList.class, List.class, "labeltheme"));
        return jsonObjectBeanPropertyMapping;
    }

}
