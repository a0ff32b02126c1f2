/*
 * Exposes the mapping service over JAX-RS. Each handler validates its path, matrix and query
 * parameters with the assert helpers, puts the caller's Authorization header onto one shared
 * security context, builds a request object and passes it to the mapping service proxy. JSON
 * answers are written later by the static Jackson mapper through StreamingOutput. Image endpoints
 * return the rendered bytes with the MIME type the proxy reports. Representation strings are
 * turned into image MIME types by the inner MimeMapper, which loads its table from the proxy on
 * first use. Legend endpoints either inline each swatch as a base64 data URL or store it in the
 * proxy's image cache under a path that getSwatch reads back, regenerating the legend when that
 * entry is missing.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalberio.midev.cache.CacheAccessException;
import com.zalberio.midev.common.util.BasicMimeMapping;
import com.zalberio.midev.common.util.MimeTypes;
import com.zalberio.midev.image.ImageUtilities;
import com.zalberio.midev.json.JSONUtilities;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.persistence.json.jackson.style.MapBasicFontStyle;
import com.zalberio.midev.persistence.json.jackson.style.MapBasicFontStylePropertiesMixin;
import com.zalberio.midev.persistence.json.jackson.style.StyleReader;
import com.zalberio.midev.security.RSSecurityContext;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLabelSourcesList;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLayersList;
import com.zalberio.midev.service.common.json.mapping.v1.LabelSourceDescription;
import com.zalberio.midev.service.common.json.mapping.v1.LabelSourceResponse;
import com.zalberio.midev.service.common.json.mapping.v1.LabelSourcesResponse;
import com.zalberio.midev.service.common.json.mapping.v1.LayerDescription;
import com.zalberio.midev.service.common.json.mapping.v1.LayerDescriptions;
import com.zalberio.midev.service.common.json.mapping.v1.LayerResponse;
import com.zalberio.midev.service.common.json.mapping.v1.LayersResponse;
import com.zalberio.midev.service.common.json.mapping.v1.Map;
import com.zalberio.midev.service.common.json.mapping.v1.MapDescriptions;
import com.zalberio.midev.service.common.json.mapping.v1.MapsResponse;
import com.zalberio.midev.service.common.json.mapping.v1.NamedMapsList;
import com.zalberio.midev.service.common.json.serializer.v1.GeoJsonObjectSerializer;
import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourceResponse;
import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourcesResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayerResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayersResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapsResponse;
import com.zalberio.midev.service.mapping.DescribeNamedResourceRequest;
import com.zalberio.midev.service.mapping.DescribeNamedResourcesRequest;
import com.zalberio.midev.service.mapping.GetNamedMapLegendRequest;
import com.zalberio.midev.service.mapping.LegendRequest;
import com.zalberio.midev.service.mapping.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.ListNamedMapsResponse;
import com.zalberio.midev.service.mapping.RestGetMapLegendRequest;
import com.zalberio.midev.service.mapping.RestRenderMapRequest;
import com.zalberio.midev.service.mapping.geojson.v1.GeoJsonLayerMarshaller;
import com.zalberio.midev.service.mapping.geojson.v1.GeoJsonMapMarshaller;
import com.zalberio.midev.service.mapping.json.jackson.ViewDescriptionWriter;
import com.zalberio.midev.service.mapping.json.jackson.ViewDescriptionWriterFactory;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.ConvertMapViewRequest;
import com.zalberio.midev.service.mapping.v1.ConvertMapViewResponse;
import com.zalberio.midev.service.mapping.v1.DefaultMapView;
import com.zalberio.midev.service.mapping.v1.GetMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.GetNamedMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesResponse;
import com.zalberio.midev.service.mapping.v1.MapImage;
import com.zalberio.midev.service.mapping.v1.MapImageResponse;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.MapViewName;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.RenderMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapResponse;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.mapping.ws.v1.IMappingServiceProxy;
import com.zalberio.midev.service.mapping.ws.v1.IsLayerRenderableWithCoordSysRequest;
import com.zalberio.midev.service.mapping.ws.v1.IsMapRenderableWithCoordSysRequest;
import com.zalberio.midev.service.mapping.ws.v1.IsTableRenderableWithCoordSysRequest;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.mapping.ws.v1.RenderLayerRequest;
import com.zalberio.midev.service.mapping.ws.v1.RenderTableRequest;
import com.zalberio.midev.service.mapping.ws.v1.ServiceException;
import com.zalberio.midev.service.table.v1.NamedTable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.MatrixParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

/**
 * JAX-RS REST access for the Mapping Service
 *
 */
@Path("/")
public final class RESTMappingService
{

    /**
     * Used in two places: the constructor's start message and MimeMapper's report when the image
     * type table cannot be loaded.
     */
    private static final Logger LOG = LoggerFactory.getLogger(RESTMappingService.class);

    /**
     * One mapper is shared by every JSON endpoint in this class. It is configured once in the
     * static block below, during class initialisation and so before any response can be written,
     * which means every serialized body gets the same style handling and null omission.
     */
    private static final ObjectMapper JACKSON_OBJECT_MAPPER = ObjectMapperFactory.create();

    private static final MediaType APPLICATION_JSON_TYPE_UTF8 = new MediaType("application", "json", "utf-8");
    static {
        // StyleReader is configured on the shared mapper first. The mixin then controls how
        // Jackson sees MapBasicFontStyle properties. NON_NULL makes every response written through
        // this mapper leave out properties whose value is null.
        StyleReader.configure(JACKSON_OBJECT_MAPPER);
        JACKSON_OBJECT_MAPPER.addMixIn(MapBasicFontStyle.class, MapBasicFontStylePropertiesMixin.class);
        JACKSON_OBJECT_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    }

    /**
     * Every endpoint hands its work to this proxy. The same instance also feeds MimeMapper's type
     * table and backs the swatch image cache.
     */
    private final IMappingServiceProxy m_mappingServiceProxy;

    /**
     * One context per resource instance, shared by all requests. Each endpoint calls setCredential
     * with the Authorization header and the JAX-RS SecurityContext before its first proxy call.
     */
    private final RSSecurityContext m_restSecurityContext;

    /**
     * Resolves representation strings such as file extensions to image MIME types. The lookup
     * table is filled on first use, not at construction.
     */
    private final MimeMapper m_mimeMapper;


    /**
     * Creates a new resource with the supplied mapping service
     *
     * @param proxy
     *            delegate Mapping Service proxy
     */
    public RESTMappingService(final IMappingServiceProxy proxy)
    {
        // The proxy is stored before MimeMapper is built from it. MimeMapper only keeps the
        // reference and does not call the proxy until a lookup happens.
        m_mappingServiceProxy = proxy;
        m_restSecurityContext = new RSSecurityContext();
        // The context is appended to the global SecurityContextHolder list at construction, so
        // every new instance of this class adds another context to that list.
        SecurityContextHolder.getSecurityContexts().add(m_restSecurityContext);
        m_mimeMapper = new MimeMapper(proxy);
        LOG.info("RESTMappingService is started.");
    }

    /**
     * Creates the view for renderMapView and renderNamedMapView requests.
     * <p>
     * If map center and map zoom are specified create a zoom and center view<br>
     * else if map center and map scale are specified create a scale and center view<br>
     * else if a bounding box is specified create a bounds view<br>
     * else a default view is created
     *
     * @param center
     *            map center string e.g. "x,y"
     * @param zoom
     *            zoom level
     * @param scale
     *            map scale
     * @param bbox
     *            bounding box string e.g. "xMin,yMin,xMax,yMax"
     *
     * @return MapView object
     */
    private static MapView createMapView(final String center, final String zoom, final Integer scale, final String bbox)
    {

        MapView view = null;

        // The order of the branches sets precedence. With c, z and b all given, the
        // zoom-and-center view wins and the box is ignored. A center with neither zoom nor scale
        // falls through to the bounds view if b is present, or to the default view otherwise.
        if (center != null && zoom != null) {
            // Zoom and center view
            final ZoomAndCenterMapView mapView = new ZoomAndCenterMapView();
            // Any exception thrown while parsing these strings is caught by zoomAndCenter and bbox
            // and turned into a 400 response. The render endpoints do not catch it, so there it
            // leaves the handler.
            mapView.setMapCenter(Marshallers.toPoint(center));
            mapView.setZoomLevel(Marshallers.toDistance(zoom));
            view = mapView;

        } else if (center != null && scale != null) {
            // Scale and center view
            final ScaleAndCenterMapView mapView = new ScaleAndCenterMapView();
            mapView.setMapCenter(Marshallers.toPoint(center));
            mapView.setScale(scale);
            view = mapView;

        } else if (bbox != null) {
            // Bounding box view
            final BoundsMapView mapView = new BoundsMapView();
            // The bbox text is turned into an envelope here. Callers that reach this branch
            // without a center still get a bounds view even if z or s was sent.
            mapView.setBounds(Marshallers.toEnvelope(bbox));
            view = mapView;

        } else {
            // Default view
            final DefaultMapView mapView = new DefaultMapView();
            // The default view carries no extent. Callers still set its size, resolution and
            // background afterwards.
            view = mapView;
        }
        return view;
    }

    @GET
    @Path("maps.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response listMapNames(@MatrixParam("l") final String locale,
                                                       @Context final SecurityContext securityContext,
                                                       @HeaderParam("Authorization") final String authorizationString) throws ServiceException
    {
        // Credentials are set on the shared context before the proxy is asked for the map list.
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        final ListNamedMapsRequest request = new ListNamedMapsRequest();
        request.setLocale(locale);
        final ListNamedMapsResponse namedMaps = m_mappingServiceProxy.listNamedMapsRest(request);

        // The body is written when JAX-RS calls write, after this method has returned. The
        // response object captured from the proxy is read then, and the output has the form
        // {"Maps": [...]}.
        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("Maps", namedMaps.getNamedMaps()));
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();

    }

    /**
     * Wraps results in a map with the supplied desired name
     * @param wrapperKey a desired wrapper string
     * @param value a result object
     * @return Map of [wrapperKey,value]
     */
    private java.util.Map<String, Object> wrapResult(String wrapperKey, Object value)
    {
        // Returns an immutable one-entry map, so the JSON has exactly one top-level property named
        // by wrapperKey. For example, wrapResult("location", "x") serializes as {"location":"x"}.
        return Collections.singletonMap(wrapperKey, value);
    }

    @GET
    @Path("layers.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response listLayerNames(@MatrixParam("l") final String locale,
                                                         @Context final SecurityContext securityContext,
                                                         @HeaderParam("Authorization") final String authorizationString) throws ServiceException
    {
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        final ListNamedLayersRequest request = new ListNamedLayersRequest();
        request.setLocale(locale);
        // Follows the same sequence as listMapNames, but calls the layer listing method on the
        // proxy.
        final ListNamedLayersResponse namedLayers = m_mappingServiceProxy.listNamedLayersRest(request);

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                // The list is wrapped under the key namedLayersList, not under the Maps key used
                // by listMapNames.
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("namedLayersList", namedLayers.getNamedLayers()));
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @GET
    @Path("maps/{mapName:.*}.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeMap(@PathParam("mapName") final String mapName,
                                                  @MatrixParam("l") final String locale,
                                                  @Context final SecurityContext securityContext,
                                                  @HeaderParam("Authorization") final String authorizationString) throws ServiceException
    {
        // The name is checked before credentials are set, so an empty map name fails before the
        // shared security context is touched.
        assertMapName(mapName);
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Fetch the map
        final DescribeNamedResourceRequest describeNamedResourceRequest = new DescribeNamedResourceRequest();
        describeNamedResourceRequest.setNamedResource(mapName);
        describeNamedResourceRequest.setLocale(locale);

        final DescribeNamedMapResponse describeNamedMapResponse = m_mappingServiceProxy.describeNamedMap(describeNamedResourceRequest);
        final com.zalberio.midev.service.mapping.definition.map.Map map = describeNamedMapResponse.getMap();
        // Converts the service's map definition into the GeoJSON-style REST model that is
        // serialized below.
        final Map resp = GeoJsonMapMarshaller.marshal(map);

        // The description name is replaced by the requested path and gains a leading slash if it
        // has none. Parks/City becomes /Parks/City, and /Parks/City stays as it is. A map without
        // a description is sent without a name.
        if (resp.getMapDescription() != null) {
            // Set the looked up name.
            resp.getMapDescription().setName(StringUtils.prependIfMissing(mapName, "/"));
        }

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, resp);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();

    }

    @GET
    @Path("maps/{mapName:.*}/image.{rep}")
    public Response renderNamedMap(@PathParam("mapName") final String mapName,
                                                         @PathParam("rep") final String representation,
                                                         @MatrixParam("w") final Integer width,
                                                         @MatrixParam("h") final Integer height,
                                                         @MatrixParam("c") final String center,
                                                         @MatrixParam("z") final String zoom,
                                                         @MatrixParam("s") final Integer scale,
                                                         @MatrixParam("b") final String bbox,
                                                         @MatrixParam("bc") String backgroundColor,
                                                         @MatrixParam("bo") final Double backgroundOpacity,
                                                         @Context final SecurityContext securityContext,
                                                         @HeaderParam("Authorization") final String authorizationString,
                                                         @MatrixParam("r") final Integer resolution,
                                                         @MatrixParam("l") final String locale) throws ServiceException
    {

        // Checks run in a fixed order: name, representation, then MIME lookup. An unknown
        // extension such as xyz is rejected with "Unsupported image type: xyz" before credentials
        // are set or a view is built.
        assertMapName(mapName);
        assertRepresentation(representation);

        // This lookup may trigger MimeMapper's one-time load from the proxy. Both a short type and
        // a full MIME string are accepted as keys.
        final String imageType = m_mimeMapper.getMimeTypeAsString(representation);
        assertImageType(imageType, representation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Create the view
        final MapView mapView = createMapView(center, zoom, scale, bbox);

        // Height is checked before width, so a request that lacks both reports only the missing
        // height.
        if (height != null) {
            mapView.setHeight(height);
        } else {
            throw new IllegalArgumentException("Height not specified");
        }

        if (width != null) {
            mapView.setWidth(width);
        } else {
            throw new IllegalArgumentException("Width not specified");
        }

        // Resolution and opacity are set even when they are null. Only the background colour is
        // skipped when absent.
        mapView.setMapResolution(resolution);

        // The matrix parameter is sent without the hash, so bc=FF8800 reaches the service as
        // #FF8800.
        if (backgroundColor != null) {
            // add # to the background color
            backgroundColor = "#" + backgroundColor;
            mapView.setBackground(backgroundColor);
        }

        mapView.setBackgroundOpacity(backgroundOpacity);

        // Create the request.
        final RenderNamedMapRequest renderNamedMapRequest = new RenderNamedMapRequest();
        renderNamedMapRequest.setImageMimeType(imageType);
        renderNamedMapRequest.setLocale(locale);
        renderNamedMapRequest.setMapView(mapView);
        renderNamedMapRequest.setNamedMap(mapName);
        // Asks the service to include the image bytes. The response built below reads those bytes
        // from the returned MapImage.
        renderNamedMapRequest.setReturnImage(true);

        final RenderNamedMapResponse renderNamedMapResponse = m_mappingServiceProxy.renderNamedMap(renderNamedMapRequest);
        final MapImage image = renderNamedMapResponse.getMapImage();

        // The content type comes from the rendered image the service returned, not from the
        // representation the client asked for.
        return Response.ok(image.getImage(), image.getImageMimeType()).build();

    }

    @POST
    @Path("maps/image.{rep}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response renderMap(final Map map,
                                                @PathParam("rep") final String representation,
                                                @MatrixParam("w") final Integer width,
                                                @MatrixParam("h") final Integer height,
                                                @MatrixParam("c") final String center,
                                                @MatrixParam("z") final String zoom,
                                                @MatrixParam("s") final Integer scale,
                                                @MatrixParam("b") final String bbox,
                                                @MatrixParam("bc") String backgroundColor,
                                                @MatrixParam("bo") final Double backgroundOpacity,
                                                @Context final SecurityContext securityContext,
                                                @HeaderParam("Authorization") final String authorizationString,
                                                @MatrixParam("r") final Integer resolution,
                                                @MatrixParam("l") final String locale) throws ServiceException
    {
        // Unlike renderNamedMap, there is no name to check. The map definition arrives as the JSON
        // body and goes to the service unchanged, together with the view built from the matrix
        // parameters.
        assertRepresentation(representation);

        final String imageType = m_mimeMapper.getMimeTypeAsString(representation);
        assertImageType(imageType, representation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Create the view
        final MapView mapView = createMapView(center, zoom, scale, bbox);

        // Height is required and checked before width, just as on the named-map path.
        if (height != null) {
            mapView.setHeight(height);
        } else {
            throw new IllegalArgumentException("Height not specified");
        }

        if (width != null) {
            mapView.setWidth(width);
        } else {
            throw new IllegalArgumentException("Width not specified");
        }

        mapView.setMapResolution(resolution);

        // The hash is added here as well, so bc=000000 becomes #000000.
        if (backgroundColor != null) {
            // add # to the background color
            backgroundColor = "#" + backgroundColor;
            mapView.setBackground(backgroundColor);
        }
        mapView.setBackgroundOpacity(backgroundOpacity);

        // The view, the posted map and the resolved MIME type travel together in one REST render
        // request. The locale is added to it afterwards.
        final RestRenderMapRequest renderMapRequest = new RestRenderMapRequest(mapView, map, imageType, true);
        renderMapRequest.setLocale(locale);

        final RenderMapResponse renderMapResponse = m_mappingServiceProxy.renderMapRest(renderMapRequest);
        final MapImage image = renderMapResponse.getMapImage();

        // Returns the image bytes with the MIME type reported by the service.
        return Response.ok(image.getImage(), image.getImageMimeType()).build();

    }

    @GET
    @Path("internal/tables/{tableName:.*}/image.{rep}")
    public Response renderNamedTable(@PathParam("tableName") final String tableName,
                                                           @PathParam("rep") final String representation,
                                                           @MatrixParam("w") final Integer width,
                                                           @MatrixParam("h") final Integer height,
                                                           @MatrixParam("c") final String center,
                                                           @MatrixParam("z") final String zoom,
                                                           @MatrixParam("s") final Integer scale,
                                                           @MatrixParam("b") final String bbox,
                                                           @MatrixParam("bc") String backgroundColor,
                                                           @MatrixParam("bo") final Double backgroundOpacity,
                                                           @Context final SecurityContext securityContext,
                                                           @HeaderParam("Authorization") final String authorizationString,
                                                           @MatrixParam("r") final Integer resolution,
                                                           @MatrixParam("l") final String locale) throws ServiceException
    {

        // Uses the same representation and MIME checks and the same view building as
        // renderNamedMap. The table name is wrapped in a NamedTable and the request goes to
        // renderTable.
        assertRepresentation(representation);

        final String imageType = m_mimeMapper.getMimeTypeAsString(representation);
        assertImageType(imageType, representation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Create the view
        final MapView mapView = createMapView(center, zoom, scale, bbox);
        mapView.setHeight(height);
        mapView.setWidth(width);
        mapView.setMapResolution(resolution);
        if (backgroundColor != null) {
            // add # to the background color
            backgroundColor = "#" + backgroundColor;
            mapView.setBackground(backgroundColor);
        }
        mapView.setBackgroundOpacity(backgroundOpacity);

        // Create the request.
        final RenderTableRequest renderTableRequest = new RenderTableRequest();
        renderTableRequest.setImageMimeType(imageType);
        renderTableRequest.setLocale(locale);
        renderTableRequest.setMapView(mapView);
        // The table is identified only by its name, and the path pattern .* lets that name contain
        // slashes.
        final NamedTable namedTable = new NamedTable();
        namedTable.setName(tableName);
        renderTableRequest.setNamedTable(namedTable);
        renderTableRequest.setReturnImage(true);

        final MapImageResponse renderResponse = m_mappingServiceProxy.renderTable(renderTableRequest);
        final MapImage image = renderResponse.getMapImage();
        // Answers with the raw image and the service's reported type, like the map endpoints.
        return Response.ok(image.getImage(), image.getImageMimeType()).build();
    }

    @GET
    @Path("internal/layers/{layerName:.*}/image.{rep}")
    public Response renderNamedLayer(@PathParam("layerName") final String layerName,
                                                           @PathParam("rep") final String representation,
                                                           @MatrixParam("w") final Integer width,
                                                           @MatrixParam("h") final Integer height,
                                                           @MatrixParam("c") final String center,
                                                           @MatrixParam("z") final String zoom,
                                                           @MatrixParam("s") final Integer scale,
                                                           @MatrixParam("b") final String bbox,
                                                           @MatrixParam("bc") String backgroundColor,
                                                           @MatrixParam("bo") final Double backgroundOpacity,
                                                           @Context final SecurityContext securityContext,
                                                           @HeaderParam("Authorization") final String authorizationString,
                                                           @MatrixParam("r") final Integer resolution,
                                                           @MatrixParam("l") final String locale) throws ServiceException
    {

        // Same flow as renderNamedTable, except that the name is wrapped in a NamedLayer and the
        // request is sent to renderLayer.
        assertRepresentation(representation);

        final String imageType = m_mimeMapper.getMimeTypeAsString(representation);
        assertImageType(imageType, representation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Create the view
        final MapView mapView = createMapView(center, zoom, scale, bbox);
        mapView.setHeight(height);
        mapView.setWidth(width);
        mapView.setMapResolution(resolution);
        if (backgroundColor != null) {
            // add # to the background color
            backgroundColor = "#" + backgroundColor;
            mapView.setBackground(backgroundColor);
        }
        mapView.setBackgroundOpacity(backgroundOpacity);

        // Create the request.
        final RenderLayerRequest renderLayerRequest = new RenderLayerRequest();
        renderLayerRequest.setImageMimeType(imageType);
        renderLayerRequest.setLocale(locale);
        renderLayerRequest.setMapView(mapView);
        final NamedLayer namedLayer = new NamedLayer();
        namedLayer.setName(layerName);
        renderLayerRequest.setNamedLayer(namedLayer);
        renderLayerRequest.setReturnImage(true);

        final MapImageResponse renderResponse = m_mappingServiceProxy.renderLayer(renderLayerRequest);
        final MapImage image = renderResponse.getMapImage();
        return Response.ok(image.getImage(), image.getImageMimeType()).build();
    }

    @POST
    @Path("maps/legends.{rep}")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response renderMapLegends(final Map map,
                                              @PathParam("rep") final String representation,
                                              @MatrixParam("w") final Integer width,
                                              @MatrixParam("h") final Integer height,
                                              @MatrixParam("t") final String swatchRepresentation,
                                              @MatrixParam("r") final Integer resolution,
                                              @MatrixParam("l") final String locale,
                                              @QueryParam("inlineSwatch") @DefaultValue("true") final Boolean inlineSwatch,
                                              @QueryParam("ignoreLegendRowOverrideVisibility") @DefaultValue("false") final Boolean ignoreLegendRowOverrideVisibility,
                                              @Context final UriInfo uriInfo,
                                              @Context final SecurityContext securityContext,
                                              @HeaderParam("Authorization") final String authorizationString,
                                              @HeaderParam("Host") final String host) throws ServiceException
    {
        // An unknown response representation gets a 404 with a message here, whereas
        // renderNamedMapLegend rejects the same case with an IllegalArgumentException.
        assertRepresentation(representation);

        final String responseMimeType = getMime(representation);
        if (responseMimeType == null) {
            return Response.status(Response.Status.NOT_FOUND).entity("Unknown representation: " + representation).build();
        }

        // The swatch type comes from matrix parameter t. It is rejected only when the MIME lookup
        // returns no entry for it.
        final String imageType = m_mimeMapper.getMimeTypeAsString(swatchRepresentation);
        assertImageType(imageType, swatchRepresentation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Size, resolution and the override-visibility flag are bundled once and passed to the
        // service with the posted map.
        final LegendRequest legendRequest = new LegendRequest(width, height, resolution, ignoreLegendRowOverrideVisibility);
        final RestGetMapLegendRequest renderNamedMapLegendRequest =
            new RestGetMapLegendRequest(map, legendRequest, imageType);
        renderNamedMapLegendRequest.setLocale(locale);

        // A posted map has no name, so a key is derived from its serialized content. Identical
        // maps give the same key and therefore share the same swatch cache paths.
        final String key = getUniqueKeyFromJsonMap(map);

        final GetMapLegendsResponse legendsResponse =
            m_mappingServiceProxy.getMapLegendsRest(renderNamedMapLegendRequest);
        // toLegend takes primitive width and height, so w and h must be supplied on this endpoint.
        // The content key takes the place of the map name in swatch paths and URLs.
        final LegendResponse legend =
            toLegend(legendsResponse.getLegend(), uriInfo, key, inlineSwatch, swatchRepresentation, width, height,
                host);

        // Written lazily, like the other JSON answers, as {"LegendResponse": [...]}.
        final Response.ResponseBuilder builder =
            Response.ok((StreamingOutput)outputStream ->
                           JACKSON_OBJECT_MAPPER.writeValue(outputStream,
                                                            wrapResult("LegendResponse", legend.getLegends())),
                APPLICATION_JSON_TYPE_UTF8);
        return builder.build();
    }

    @GET
    @Path("maps/{mapName:.*}/legends/{legendIndex}/rows/{rowIndex}/swatch/{width}x{height}.{rep}")
    public Response getSwatch(@PathParam("mapName") final String mapName,
                                        @PathParam("legendIndex") final Integer legendIndex,
                                        @PathParam("rowIndex") final Integer rowIndex,
                                        @PathParam("rep") final String representation,
                                        @PathParam("width") final Integer width,
                                        @PathParam("height") final Integer height,
                                        @MatrixParam("r") final Integer resolution,
                                        @MatrixParam("l") final String locale,
                                        @Context final SecurityContext securityContext,
                                        @Context final UriInfo uriInfo,
                                        @HeaderParam("Authorization") final String authorizationString,
                                        @HeaderParam("Host") final String host) throws ServiceException
    {
        // Every path part is validated before the cache is touched. Width and height must both be
        // at least 1.
        assertMapName(mapName);
        assertRepresentation(representation);

        final String imageType = m_mimeMapper.getMimeTypeAsString(representation);
        assertImageType(imageType, representation);

        assertLegendIndex(legendIndex);
        assertRowIndex(rowIndex);
        assertWidth(width);
        assertHeight(height);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // The cache path is built from the map name in the URL, the same way toLegend builds it
        // when it stores swatches. A hit therefore returns bytes stored by an earlier request for
        // the same map that did not inline its swatches.
        byte[] swatch = getSwatchFromCache(mapName, legendIndex, rowIndex, width, height, representation);

        // On a miss, the whole legend is regenerated through renderNamedMapLegend with response
        // representation json and inline swatches off. That call stores every swatch of the map at
        // this size and type, and then the lookup is repeated.
        if (swatch == null) {
            final Response response = renderNamedMapLegend(mapName, "json", width, height, representation, resolution,
                locale, false, false, uriInfo, securityContext, authorizationString, host);
            // A non-200 legend response is turned into a 404 whose body is the text form of that
            // response.
            if (response.getStatus() != 200) {
                return Response.status(Response.Status.NOT_FOUND).entity(response.toString()).build();
            }
            swatch = getSwatchFromCache(mapName, legendIndex, rowIndex, width, height, representation);
            // If the swatch is still missing after regeneration, for example because the row index
            // lies past the last row the service returned, a CacheAccessException is thrown.
            if (swatch == null) { // double check
                throw new CacheAccessException("");
            }
        }

        // Served with the MIME type resolved from the requested representation.
        return Response.ok(swatch, imageType).build();
    }

    @GET
    @Path("maps/{mapName:.*}/legends.{rep}/")
    public Response renderNamedMapLegend(@PathParam("mapName") final String mapName,
                                                @PathParam("rep") final String representation,
                                                @MatrixParam("w") final Integer width,
                                                @MatrixParam("h") final Integer height,
                                                @MatrixParam("t") final String swatchRepresentation,
                                                @MatrixParam("r") final Integer resolution,
                                                @MatrixParam("l") final String locale,
                                                @QueryParam("inlineSwatch") @DefaultValue("true") final Boolean inlineSwatch,
                                                @QueryParam("ignoreLegendRowOverrideVisibility") @DefaultValue("false") final Boolean ignoreLegendRowOverrideVisibility,
                                                @Context final UriInfo uriInfo,
                                                @Context final SecurityContext securityContext,
                                                @HeaderParam("Authorization") final String authorizationString,
                                                @HeaderParam("Host") final String host) throws ServiceException
    {

        // The response representation must map to a MIME type through BasicMimeMapping. The swatch
        // type t is both required and resolved through MimeMapper. All of these checks finish
        // before credentials are set.
        assertMapName(mapName);
        assertRepresentation(representation);

        final String responseMimeType = getMime(representation);
        assertImageType(responseMimeType, representation);
        assertWidth(width);
        assertHeight(height);
        assertSwatchRepresentation(swatchRepresentation);

        // The short swatch representation, not this MIME type, is what toLegend later puts into
        // cache paths.
        final String imageType = m_mimeMapper.getMimeTypeAsString(swatchRepresentation);
        assertImageType(imageType, swatchRepresentation);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        // Create the request.
        final LegendRequest legendRequest = new LegendRequest(width, height, resolution, ignoreLegendRowOverrideVisibility);
        final GetNamedMapLegendRequest getNamedMapLegendRequest =
            new GetNamedMapLegendRequest(mapName, legendRequest, imageType);
        getNamedMapLegendRequest.setLocale(locale);

        // Legends come back in service order. Their list positions become the legend indexes used
        // in swatch paths.
        final GetNamedMapLegendsResponse namedMapLegendsResponse =
            m_mappingServiceProxy.getNamedMapLegends(getNamedMapLegendRequest);

        final List<com.zalberio.midev.service.mapping.v1.Legend> legends = namedMapLegendsResponse.getLegend();
        // The map name acts as the cache key here, so swatch URLs take the form
        // base/mapName/legends/i/rows/j/swatch/WxH.t, which matches the getSwatch route.
        final LegendResponse legend =
            toLegend(legends, uriInfo, mapName, inlineSwatch, swatchRepresentation, width, height, host);

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("LegendResponse", legend.getLegends()));
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();

    }

    @POST
    @Path("layers.json")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeNamedLayers(final NamedLayersList namedLayersList,
                                                          @HeaderParam("Authorization") final String authorizationString,
                                                          @Context final SecurityContext securityContext) throws ServiceException
    {
        // A missing body and an empty list are both rejected with IllegalArgumentException before
        // any service call.
        assertLayerList(namedLayersList);
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final DescribeNamedResourcesRequest request = new DescribeNamedResourcesRequest();
        request.setNamedResources(namedLayersList.getNamedLayersList());

        final DescribeNamedLayersResponse response = m_mappingServiceProxy.describeNamedLayers(request);
        // Errors for individual names are reported inside their own entries instead of failing the
        // whole request.
        final LayersResponse layersResponse = createLayersResponse(response);

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, layersResponse);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @GET
    @Path("layers/{layerName:.*}.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeNamedLayer(@PathParam("layerName") final String layerName,
                                                         @MatrixParam("l") final String locale,
                                                         @Context final SecurityContext securityContext,
                                                         @HeaderParam("Authorization") final String authorizationString) throws ServiceException
    {
        // Only a null name is rejected. The .* path pattern lets the name contain slashes.
        assertLayerName(layerName);
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
        request.setLocale(locale);
        request.setNamedResource(layerName);

        final DescribeNamedLayerResponse response = m_mappingServiceProxy.describeNamedLayer(request);
        // The requested name, not the service path, becomes the description name.
        final LayerResponse layerResponse = createLayerResponse(response, layerName);

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, layerResponse);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @GET
    @Path("labelSources/{labelSourceName:.*}.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeNamedLabelSource(@PathParam("labelSourceName") final String labelSourceName,
                                                           @MatrixParam("l") final String locale,
                                                           @Context final SecurityContext securityContext,
                                                           @HeaderParam("Authorization") final String authorizationString) throws ServiceException
    {
        // The label source name is checked with the layer-name rule, so only null is rejected.
        assertLayerName(labelSourceName);
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
        request.setLocale(locale);
        request.setNamedResource(labelSourceName);

        final DescribeNamedFeatureLabelSourceResponse response =
            m_mappingServiceProxy.describeNamedFeatureLabelSource(request);
        final LabelSourceResponse labelSourceResponse = new LabelSourceResponse();
        // The single description carries its own error message when the service reports one.
        labelSourceResponse.setLabelSourceDescription(createLabelSourceDescription(response));

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, labelSourceResponse);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @POST
    @Path("labelSources.json")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeNamedLabelSources(final NamedLabelSourcesList namedLabelSourcesList,
                                                            @HeaderParam("Authorization") final String authorizationString,
                                                            @Context final SecurityContext securityContext) throws ServiceException
    {
        // Rejects a missing body or an empty list, using the same rule as the layer and map batch
        // endpoints.
        assertLabelSourceList(namedLabelSourcesList);
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final DescribeNamedResourcesRequest request = new DescribeNamedResourcesRequest();
        request.setNamedResources(namedLabelSourcesList.getNamedLabelSourcesList());

        final DescribeNamedFeatureLabelSourcesResponse response =
            m_mappingServiceProxy.describeNamedFeatureLabelSources(request);
        final LabelSourcesResponse labelSourcesResponse = new LabelSourcesResponse();
        // The descriptions come back in the service's order, one for each requested label source.
        labelSourcesResponse.setLabelSourceDescriptions(createLabelSourceDescriptions(response));

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, labelSourcesResponse);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @POST
    @Path("maps.json")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response describeNamedMaps(final NamedMapsList namedMapsList,
                                                       @HeaderParam("Authorization") final String authorizationString,
                                                       @Context final SecurityContext securityContext) throws ServiceException
    {

        // Rejects a missing body or an empty list of map names before credentials are set.
        assertNamedMapsList(namedMapsList);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final DescribeNamedResourcesRequest request = new DescribeNamedResourcesRequest();
        request.setNamedResources(namedMapsList.getNamedMapsList());

        final DescribeNamedMapsResponse response = m_mappingServiceProxy.describeNamedMaps(request);
        // Each name becomes its own entry, which holds either a description or an error message.
        final MapsResponse mapsResponse = createMapsResponse(response);

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, mapsResponse);
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();

    }

    @GET
    @Path("/zoomAndCenter.json")
    @Produces(MediaType.APPLICATION_JSON)
    public Response zoomAndCenter(@QueryParam("b") final String bbox,
                                        @QueryParam("w") final Integer width,
                                        @QueryParam("h") final Integer height,
                                        @MatrixParam("l") final String locale,
                                        @HeaderParam("Authorization") final String authorizationString,
                                        @Context final SecurityContext securityContext) throws ServiceException
    {

        // bbox, w and h are read as query parameters here, unlike the matrix parameters of the
        // render endpoints; only the locale is still a matrix parameter.
        assertBBox(bbox);
        assertWidth(width);
        assertHeight(height);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final ConvertMapViewRequest req = new ConvertMapViewRequest();

        MapView mapView;

        try {
            // Center, zoom and scale are null and bbox has already been checked as non-empty, so
            // createMapView always builds a bounds view here. Any failure while parsing the box is
            // answered with a 400 JSON error.
            mapView = createMapView(null, null, null, bbox);
        } catch (Exception e) {
            return JSONUtilities.createJsonResponse(Response.Status.BAD_REQUEST, "bbox parameter is invalid");
        }
        mapView.setHeight(height);
        mapView.setWidth(width);

        // Asks the service to convert the bounds into the equivalent zoom and center for an image
        // of w by h pixels.
        req.setTargetMapView(MapViewName.ZOOM_AND_CENTER_MAP_VIEW);
        req.setMapView(mapView);
        req.setLocale(locale);

        final ConvertMapViewResponse response = m_mappingServiceProxy.convertMapView(req);

        // The cast relies on the service returning the view type that was requested as the target.
        final ZoomAndCenterMapView zoomAndCenterMapView = (ZoomAndCenterMapView) response.getMapView();

        // The output is written through ViewDescriptionWriter instead of the shared mapper, so
        // that writer decides the JSON layout of the zoom and center.
        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                ViewDescriptionWriter viewDescriptionWriter = ViewDescriptionWriterFactory.createWriter(outputStream);
                viewDescriptionWriter.writeZoomAndCenter(zoomAndCenterMapView.getZoomLevel(), zoomAndCenterMapView.getMapCenter());
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();

    }

    @GET
    @Path("/bbox.json")
    public Response bbox(@QueryParam("z") final String zoom,
                               @QueryParam("s") final Integer scale,
                               @QueryParam("c") final String center,
                               @QueryParam("w") final Integer width,
                               @QueryParam("h") final Integer height,
                               @MatrixParam("l") final String locale,
                               @HeaderParam("Authorization") final String authorizationString,
                               @Context final SecurityContext securityContext) throws ServiceException
    {

        // Requires a zoom or a scale, plus a center. A scale, when given, must be at least 1. If
        // both zoom and scale are present, createMapView chooses zoom and center, so in that case
        // the scale is only validated.
        assertZoomOrScale(zoom, scale);
        assertCenter(center);
        if (scale != null) {
            assertScale(scale);
        }
        assertWidth(width);
        assertHeight(height);

        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final ConvertMapViewRequest req = new ConvertMapViewRequest();

        MapView mapView;

        try {
            // bbox is null here and center is non-empty, so the view is zoom-and-center whenever
            // zoom is non-null, and scale-and-center otherwise.
            mapView = createMapView(center, zoom, scale, null);
        } catch (Exception e) {
            return JSONUtilities.createJsonResponse(Response.Status.BAD_REQUEST, "zoom or center parameter is invalid");
        }

        mapView.setHeight(height);
        mapView.setWidth(width);

        // Asks the service for the bounds that the given center, zoom or scale covers at w by h
        // pixels.
        req.setTargetMapView(MapViewName.BOUNDS_MAP_VIEW);
        req.setMapView(mapView);
        req.setLocale(locale);

        final ConvertMapViewResponse response = m_mappingServiceProxy.convertMapView(req);

        // The cast relies on the service honouring the bounds target. writeBounds then emits only
        // the envelope.
        final BoundsMapView boundsMapView = (BoundsMapView) response.getMapView();

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                ViewDescriptionWriter viewDescriptionWriter = ViewDescriptionWriterFactory.createWriter(outputStream);
                viewDescriptionWriter.writeBounds(boundsMapView.getBounds());
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @Path("/internal/configuration/location")
    @Produces(MediaType.APPLICATION_JSON)
    @GET
    public Response getServiceConfigurationLocation(@Context final SecurityContext securityContext,
                                                                  @HeaderParam("Authorization") final String theAuthString) {

        // The credential is stored before the proxy is asked for the configuration location.
        m_restSecurityContext.setCredential(theAuthString, securityContext);

        final String location = m_mappingServiceProxy.getConfigLocation();
        // A null or empty location is reported as MappingRuntimeException E021001 rather than as
        // an empty JSON value.
        if (StringUtils.isEmpty(location)) {
            throw new MappingRuntimeException("E021001",
                new Object[]{"cannot find  location of configuration"});
        }

        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                // Serialized as {"location": "..."}.
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("location",location));
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    @GET
    @Path("/internal/imageCache/{key}")
    public Response getImageFromCache(@PathParam("key") final String key,
                                      @Context final SecurityContext securityContext,
                                      @HeaderParam("Authorization") final String authorizationString)
    {
        // The key is passed to the proxy untouched. Any exception, not only a missing entry, is
        // answered with 404 and the exception's message.
        m_restSecurityContext.setCredential(authorizationString, securityContext);
        try {
            final byte[] imageData = m_mappingServiceProxy.getImageFromCache(key);
            // Served as generic binary whatever the stored image format is.
            return Response.ok(imageData, MediaType.APPLICATION_OCTET_STREAM).build();
        } catch (final Exception t) {
            return Response.status(Response.Status.NOT_FOUND).entity(t.getMessage()).build();
        }
    }

    @GET
    @Path("/internal/renderable/{coordSys}/{resourceType}/{resourceName:.*}.json")
    public Response isRenderableWithCoordSys(@PathParam("coordSys") final String coordSys,
                                                           @PathParam("resourceType") final String resourceType,
                                                           @PathParam("resourceName") final String resourceName,
                                                           @HeaderParam("Authorization") final String authorizationString,
                                                           @Context final SecurityContext securityContext) throws ServiceException
    {
        m_restSecurityContext.setCredential(authorizationString, securityContext);

        final boolean isRenderable;
        // resourceType selects which proxy check runs: maps, tables or layers. The match is exact
        // and case-sensitive, so Maps falls through to the 404 default.
        switch (resourceType) {
            case "maps":
                final IsMapRenderableWithCoordSysRequest mrequest = new IsMapRenderableWithCoordSysRequest();
                mrequest.setNamedMap(resourceName);
                mrequest.setCoordSys(coordSys);
                isRenderable = m_mappingServiceProxy.isMapRenderableWithCoordSys(mrequest);
                break;
            case "tables":
                final IsTableRenderableWithCoordSysRequest trequest = new IsTableRenderableWithCoordSysRequest();
                trequest.setNamedTable(resourceName);
                trequest.setCoordSys(coordSys);
                isRenderable = m_mappingServiceProxy.isTableRenderableWithCoordSys(trequest);
                break;
            case "layers":
                final IsLayerRenderableWithCoordSysRequest lrequest = new IsLayerRenderableWithCoordSysRequest();
                lrequest.setNamedLayer(resourceName);
                lrequest.setCoordSys(coordSys);
                isRenderable = m_mappingServiceProxy.isLayerRenderableWithCoordSys(lrequest);
                break;
            default:
                return Response.status(Response.Status.NOT_FOUND).entity("Invalid Resource Type: " + resourceType).build();
        }

        // Reached only through one of the three cases, so isRenderable is always assigned here.
        // The output has the form {"renderable": true}.
        final Response.ResponseBuilder builder = Response.ok(new StreamingOutput() {
            @Override
            public void write(final OutputStream outputStream) throws IOException, WebApplicationException {
                JACKSON_OBJECT_MAPPER.writeValue(outputStream, wrapResult("renderable", isRenderable));
            }
        }, APPLICATION_JSON_TYPE_UTF8);

        return builder.build();
    }

    private static String getUniqueKeyFromJsonMap(final Map map)
    {
        // The map is serialized and its bytes, in the platform default charset, feed a name-based
        // version 3 UUID. Equal JSON therefore always yields the same key.
        final String jsonVal = GeoJsonObjectSerializer.serializeMap(map);
        final UUID uniqueID = UUID.nameUUIDFromBytes(jsonVal.getBytes());
        // Removing the four hyphens leaves 32 hex characters, so the key is one plain path segment
        // in swatch paths and URLs.
        return uniqueID.toString().replace("-", "");
    }

    private LayersResponse createLayersResponse(final DescribeNamedLayersResponse response)
    {
        final LayersResponse layersResponse = new LayersResponse();
        final List<LayerDescriptions> layerDescriptions = new ArrayList<>();
        // Entries keep the order of the service response. When an entry has an error message, its
        // layer stays null and the message is copied; otherwise the layer is marshalled and no
        // error is set. The name is the service path exactly as returned.
        for (final DescribeNamedLayerResponse singleResponse : response.getDescribeNamedLayerResponse()) {
            Layer layer = null;
            final LayerDescriptions layerDescription = new LayerDescriptions();
            layerDescription.setName(singleResponse.getPath());
            if (singleResponse.getErrorMessage() == null) {
                layer = GeoJsonLayerMarshaller.marshal(singleResponse.getLayer());
            } else {
                layerDescription.setErrorMessage(singleResponse.getErrorMessage());
            }
            layerDescription.setLayer(layer);
            layerDescriptions.add(layerDescription);
        }

        layersResponse.setLayerDescriptions(layerDescriptions);
        return layersResponse;
    }

    private MapsResponse createMapsResponse(final DescribeNamedMapsResponse response)
    {
        final MapsResponse mapsResponse = new MapsResponse();
        final List<MapDescriptions> responseMapDescriptions = new ArrayList<>();
        // Each service entry produces exactly one MapDescriptions, in the same order.
        for (final DescribeNamedMapResponse singleResponse : response.getDescribeNamedMapsResponse()) {

            final MapDescriptions mapDescriptions = new MapDescriptions();

            // Ensure name has a leading slash
            mapDescriptions.setName(StringUtils.prependIfMissing(singleResponse.getPath(), "/"));

            // Entries with an error carry only their name and message. For successful entries the
            // outer name is slash-prefixed while the nested description keeps the raw path, so
            // path Parks/City gives outer /Parks/City and inner Parks/City. A map without a
            // description contributes only its name.
            if (singleResponse.getErrorMessage() == null) {
                final Map map = GeoJsonMapMarshaller.marshal(singleResponse.getMap());

                if (map.getMapDescription() != null) {
                    map.getMapDescription().setName(singleResponse.getPath());
                    mapDescriptions.setMapDescription(map.getMapDescription());
                }
            } else {
                mapDescriptions.setErrorMessage(singleResponse.getErrorMessage());
            }
            responseMapDescriptions.add(mapDescriptions);
        }
        mapsResponse.setMapDescriptions(responseMapDescriptions);
        return mapsResponse;
    }

    private LayerResponse createLayerResponse(final DescribeNamedLayerResponse response, final String layerName)
    {
        final LayerResponse layerResponse = new LayerResponse();
        final com.zalberio.midev.service.mapping.definition.layer.Layer layer = response.getLayer();
        // The layer from the single response is marshalled directly. The name is the requested one
        // with a leading slash, as describeMap does for maps.
        final Layer jsonLayer = GeoJsonLayerMarshaller.marshal(layer);
        final LayerDescription layerDescription = new LayerDescription();
        // Set the looked up name.
        layerDescription.setName(StringUtils.prependIfMissing(layerName, "/"));
        layerDescription.setLayer(jsonLayer);
        layerResponse.setLayerDescription(layerDescription);
        return layerResponse;
    }

    private LabelSourceDescription createLabelSourceDescription(
                                                                final DescribeNamedFeatureLabelSourceResponse response)
    {
        final LabelSourceDescription labelSourceDescription = new LabelSourceDescription();
        // The name comes from the service path unchanged. The label source is marshalled only when
        // it is present. The error message is copied even when it is null, and NON_NULL then
        // leaves it out of the JSON.
        labelSourceDescription.setName(response.getPath());

        final com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource labelSource =
            response.getLabelSource();
        if (labelSource != null) {
            final com.zalberio.midev.service.common.json.mapping.layer.v1.LabelSource jsonLabelSource =
                GeoJsonLayerMarshaller.marshalLabelSource(labelSource);
            labelSourceDescription.setLabelSource(jsonLabelSource);
        }
        labelSourceDescription.setErrorMessage(response.getErrorMessage());
        return labelSourceDescription;
    }

    private List<LabelSourceDescription> createLabelSourceDescriptions(
                                                                       final DescribeNamedFeatureLabelSourcesResponse response)
    {
        final List<LabelSourceDescription> labelSourceDescriptions = new ArrayList<>();
        // Builds one description per entry in service order, reusing the single-item method so
        // both endpoints produce the same shape.
        for (final DescribeNamedFeatureLabelSourceResponse singleResponse : response
            .getDescribeNamedFeatureLabelSourceResponse()) {
            labelSourceDescriptions.add(createLabelSourceDescription(singleResponse));
        }
        return labelSourceDescriptions;
    }

    private byte[] getSwatchFromCache(final String key, final int legendIndex, final int rowIndex, final int width,
                                      final int height, final String imageType)
    {
        // Uses the same path builder as toLegend, so the arguments must match those used when the
        // swatch was stored. The parameter named imageType receives the representation string,
        // such as png, not a MIME type.
        final String swatchPath = getSwatchPath(key, legendIndex, rowIndex, width, height, imageType);
        final byte[] imageAsBytes = m_mappingServiceProxy.getImageFromCache(swatchPath);
        return imageAsBytes;
    }

    private String getBaseURI(final UriInfo uriInfo, final String host)
    {
        final String mapsPath = "/maps/";
        final String requestURI = uriInfo.getRequestUri().toString();
        String baseURI = requestURI.substring(0, requestURI.indexOf(mapsPath) + mapsPath.length());

        // Use the supplied host, if there is one, instead of what's in the URL.
        if (host != null && !host.isEmpty()) {
            final int idx = baseURI.indexOf("//") + 2;
            baseURI = baseURI.replaceFirst(baseURI.substring(idx, baseURI.indexOf('/', idx)), host);
        }

        return baseURI;
    }

    private LegendResponse toLegend(final List<com.zalberio.midev.service.mapping.v1.Legend> legends,
                                          final UriInfo uriInfo, final String mapName, final Boolean inlineSwatch,
                                          final String swatchRepresentation, final int width, final int height,
                                          final String host)
    {

        // Resolved once for all rows and used only in the data URL prefix.
        final String imageMimeType = m_mimeMapper.getMimeTypeAsString(swatchRepresentation);

        final List<Legend> legendList = new ArrayList<>(legends.size());
        // legendIndex and rowIndex are list positions and become part of each cached swatch path,
        // so getSwatch must ask for the same positions the service returned.
        for (int legendIndex = 0, len = legends.size(); legendIndex < len; legendIndex++) {
            final com.zalberio.midev.service.mapping.v1.Legend legendResponse = legends.get(legendIndex);
            final List<LegendRow> newRows = new ArrayList<>();

            int rowIndex = 0;
            final List<com.zalberio.midev.service.mapping.v1.LegendRow> legendRows = legendResponse.getLegendRow();
            for (final com.zalberio.midev.service.mapping.v1.LegendRow legendRow : legendRows) {

                final byte[] imageAsBytes = legendRow.getImage();
                String dataURL;
                // inlineSwatch is unboxed here. Both legend endpoints default it to true through
                // @DefaultValue.
                if (inlineSwatch) {
                    //Data URL i.e. base64 encoded
                    final String imageAsBase64String = Base64.encodeBase64String(imageAsBytes);
                    // For a png swatch this gives data:image/png;base64, followed by the encoded
                    // bytes, so the client needs no second request.
                    dataURL = "data:" + imageMimeType + ";base64," + imageAsBase64String;
                } else {
                    //Otherwise we need to put the swatch in the cache and return an appropriate URL
                    final String swatchPath = getSwatchPath(mapName, legendIndex, rowIndex, width, height, swatchRepresentation);
                    m_mappingServiceProxy.putImageIntoCache(swatchPath, imageAsBytes);
                    dataURL = getBaseURI(uriInfo, host) + swatchPath;
                }

                // The row description is kept; only the image is replaced by the data URL or the
                // swatch URL.
                newRows.add(new LegendRow(legendRow.getDescription(), dataURL));
                rowIndex++;
            }

            // Create a new Rest Response Legend with the updated swatch
            final Legend restLegend = new Legend(legendResponse.getTitle(), legendResponse.getLegendType().toString(),
                    legendResponse.getLayerName(), newRows);

            // The legend type enum is sent as its string form, together with the title and the
            // layer name.
            legendList.add(restLegend);
        }

        return new LegendResponse(legendList);
    }

    private String getSwatchPath(final String key, final int legendIndex, final int rowIndex, final int width,
        final int height, final String swatchRepresentation)
    {
        // Relative path shared by cache storage and swatch URLs. With a null key it is returned
        // without any map prefix.
        final String swatchPath =
            "legends/" + legendIndex + "/rows/" + rowIndex + "/swatch/" + width + "x" + height + "." + swatchRepresentation;
        if (key == null) {
            return swatchPath;
        }

        String encMapName;
        try {
            // The key is URL-encoded, then adjusted: + becomes %20 and encoded slashes are
            // restored, so map folders stay path segments. For key /Parks/City Map, legend 0, row
            // 2, 16x16 png, the result is /Parks/City%20Map/legends/0/rows/2/swatch/16x16.png.
            encMapName = URLEncoder.encode(key, "UTF-8");
        } catch (final UnsupportedEncodingException x) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            throw new Error(x); // should not occur
        }
        encMapName = encMapName.replace("+", "%20");
        encMapName = encMapName.replace("%2F", "/");
        return encMapName + "/" + swatchPath;

    }

    private String getMime(final String ext)
    {
        // A null extension means JSON. Otherwise the basic extension table decides, and a null
        // result lets callers reject the representation.
        if (ext == null) {
            return MimeTypes.JSON.value();
        }
        return BasicMimeMapping.getMimeForType(ext);
    }


    private void assertMapName(final String mapName)
    {
        // Both null and empty names fail the check.
        if (StringUtils.isEmpty(mapName)) {
            throw new IllegalArgumentException("Named map not specified.");
        }
    }

    private void assertRepresentation(final String representation)
    {
        if (StringUtils.isEmpty(representation)) {
            throw new IllegalArgumentException("Representation not specified.");
        }
    }

    private void assertSwatchRepresentation(final String swatchRepresentation)
    {
        if (StringUtils.isEmpty(swatchRepresentation)) {
            throw new IllegalArgumentException("Swatch representation not specified.");
        }
    }

    private void assertImageType(final String imageType, final String representation)
    {
        // Checks both image and response MIME lookups. The message names the original
        // representation, for example "Unsupported image type: xyz".
        if (StringUtils.isEmpty(imageType)) {
            throw new IllegalArgumentException("Unsupported image type: " + representation);
        }
    }

    private void assertLegendIndex(final Integer legendIndex)
    {
        // Thrown without a message; a null index cannot be used to build a swatch path.
        if (legendIndex == null) {
            throw new IllegalArgumentException();
        }
    }

    private void assertRowIndex(final Integer rowIndex)
    {
        if (rowIndex == null) {
            throw new IllegalArgumentException();
        }
    }

    private void assertWidth(final Integer width)
    {
        if (width == null) {
            throw new IllegalArgumentException("width not specified.");
        }
        // Zero and negative values are rejected, so 1 is the smallest accepted width.
        if (width < 1) {
            throw new IllegalArgumentException("width parameter is invalid");
        }
    }

    private void assertHeight(final Integer height)
    {
        if (height == null) {
            throw new IllegalArgumentException("height not specified.");
        }
        // Mirrors the width rule: null is reported as missing, and values below 1 as invalid.
        if (height < 1) {
            throw new IllegalArgumentException("height parameter is invalid");
        }
    }

    private void assertLayerList(final NamedLayersList namedLayersList)
    {
        // An empty list is treated the same as a missing body.
        if (namedLayersList == null || namedLayersList.getNamedLayersList().isEmpty()) {
            throw new IllegalArgumentException();
        }
    }

    private void assertLabelSourceList(final NamedLabelSourcesList namedLabelSourcesList)
    {
        if (namedLabelSourcesList == null || namedLabelSourcesList.getNamedLabelSourcesList().isEmpty()) {
            throw new IllegalArgumentException();
        }
    }

    private void assertNamedMapsList(final NamedMapsList namedMapsList)
    {
        if (namedMapsList == null || namedMapsList.getNamedMapsList().isEmpty()) {
            throw new IllegalArgumentException();
        }
    }

    private void assertBBox(final String bbox)
    {
        if (StringUtils.isEmpty(bbox)) {
            throw new IllegalArgumentException("bbox parameter not specified");
        }
    }

    private void assertCenter(final String center)
    {
        if (StringUtils.isEmpty(center)) {
            throw new IllegalArgumentException("center parameter not specified");
        }
    }

    private void assertScale(final Integer scale)
    {
        // Null passes, because scale is optional where this check is called.
        if (scale != null && scale < 1) {
            throw new IllegalArgumentException("scale parameter is invalid");
        }
    }

    private void assertZoomOrScale(final String zoom, final Integer scale)
    {
        // Passes when either value is given. An empty zoom string counts as absent unless a scale
        // is also set.
        if (StringUtils.isEmpty(zoom) && scale == null) {
            throw new IllegalArgumentException("zoom or scale parameter not specified");
        }
    }

    private void assertLayerName(final String layerName)
    {
        // Only null is rejected; an empty name is let through.
        if (layerName == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Handles mapping of image mime types to image "extension" e.g. png to image/png
     *
     */
    private final class MimeMapper
    {

        private final IMappingServiceProxy m_mappingServiceProxy;

        /**
         * Null until the first successful load. After that, its keys are both the short types and
         * the full MIME strings.
         */
        private java.util.Map<String, String> m_imageMIMEMapping;

        public MimeMapper(final IMappingServiceProxy mappingServiceProxy)
        {
            m_mappingServiceProxy = mappingServiceProxy;
        }

        public String getMimeTypeAsString(final String representation)
        {
            // A failed load leaves the table null and raises IllegalStateException. The next call
            // tries the load again.
            checkInitializeImageTypes();
            if (m_imageMIMEMapping == null) {
                throw new IllegalStateException("Unable to load image types");
            }
            // An unknown representation returns null, which callers report as an unsupported image
            // type.
            return m_imageMIMEMapping.get(representation);
        }

        private void checkInitializeImageTypes()
        {
            if (m_imageMIMEMapping == null) {
                // Only ServiceException is caught and logged. Any other exception leaves this
                // method with the table still null.
                try {
                    final java.util.Map<String, String> imageMappings = new HashMap<>();

                    final ListMapImageMimeTypesResponse response =
                        m_mappingServiceProxy.listMapImageMimeTypes(new ListMapImageMimeTypesRequest());
                    for (final String imageMimeType : response.getImageMimeType()) {
                        // Each MIME type can be reached both by the short type ImageUtilities
                        // derives from it and by itself. If that short type for image/png is png,
                        // then png and image/png both resolve to image/png.
                        imageMappings.put(ImageUtilities.getImageType(imageMimeType), imageMimeType);
                        imageMappings.put(imageMimeType, imageMimeType);
                    }
                    // Assigned only after the loop finishes, so an exception partway through
                    // leaves the field null rather than half filled.
                    m_imageMIMEMapping = imageMappings;
                } catch (final ServiceException e) {
                    // log it and do nothing
                    LOG.error("Unable to load image types", e);
                }
            }

        }
    }

}
