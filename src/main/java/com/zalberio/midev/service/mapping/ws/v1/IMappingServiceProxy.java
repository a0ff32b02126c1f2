/*
 * Declares the operations a mapping service client exposes: listing and describing named maps,
 * layers, styles and feature label sources, converting between XY positions and geometries,
 * rendering maps, tables and layers to images, fetching legends, and reading or changing a map
 * view by zoom or pan. Most calls take a single request object and return a typed response,
 * declaring ServiceException on failure. Several operations come in pairs: the plain form uses v1
 * package types, and the Rest-suffixed form takes request types from the parent mapping package.
 * Alongside the service calls sit an image directory, a byte-array image cache keyed by URL
 * string, a configuration location and dispose.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourceResponse;
import com.zalberio.midev.service.mapping.DescribeNamedFeatureLabelSourcesResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayerResponse;
import com.zalberio.midev.service.mapping.DescribeNamedLayersResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapResponse;
import com.zalberio.midev.service.mapping.DescribeNamedMapsResponse;
import com.zalberio.midev.service.mapping.DescribeNamedResourceRequest;
import com.zalberio.midev.service.mapping.DescribeNamedResourcesRequest;
import com.zalberio.midev.service.mapping.GetMapLegendRequest;
import com.zalberio.midev.service.mapping.GetNamedMapLegendRequest;
import com.zalberio.midev.service.mapping.RestGetMapLegendRequest;
import com.zalberio.midev.service.mapping.RestRenderMapRequest;
import com.zalberio.midev.service.mapping.v1.ConvertMapViewRequest;
import com.zalberio.midev.service.mapping.v1.ConvertMapViewResponse;
import com.zalberio.midev.service.mapping.v1.ConvertPointToXYRequest;
import com.zalberio.midev.service.mapping.v1.ConvertPointToXYResponse;
import com.zalberio.midev.service.mapping.v1.ConvertXYToEnvelopeRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToEnvelopeResponse;
import com.zalberio.midev.service.mapping.v1.ConvertXYToLineStringRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToLineStringResponse;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPointRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPointResponse;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPolygonRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPolygonResponse;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleResponse;
import com.zalberio.midev.service.mapping.v1.GetLengthRequest;
import com.zalberio.midev.service.mapping.v1.GetLengthResponse;
import com.zalberio.midev.service.mapping.v1.GetMapBoundsRequest;
import com.zalberio.midev.service.mapping.v1.GetMapBoundsResponse;
import com.zalberio.midev.service.mapping.v1.GetMapCenterRequest;
import com.zalberio.midev.service.mapping.v1.GetMapCenterResponse;
import com.zalberio.midev.service.mapping.v1.GetMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.GetMapScaleRequest;
import com.zalberio.midev.service.mapping.v1.GetMapScaleResponse;
import com.zalberio.midev.service.mapping.v1.GetMapZoomLevelRequest;
import com.zalberio.midev.service.mapping.v1.GetMapZoomLevelResponse;
import com.zalberio.midev.service.mapping.v1.GetNamedMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.GetNamedMapWithOverlayLegendRequest;
import com.zalberio.midev.service.mapping.v1.GetNamedMapWithOverlayLegendResponse;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsResponse;
import com.zalberio.midev.service.mapping.v1.MapImageResponse;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByCenterRequest;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByCenterResponse;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByXYRequest;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByXYResponse;
import com.zalberio.midev.service.mapping.v1.RenderInlineNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderInlineNamedMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapWithOverlayRequest;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapWithOverlayResponse;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByLevelRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByLevelResponse;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByScaleRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByScaleResponse;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByWindowRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByWindowResponse;

import java.io.File;

/**
 * Every method that takes a request declares ServiceException, while the image directory, image
 * cache, configuration location and dispose members declare no checked exception.
 */
public interface IMappingServiceProxy
{
  /**
   * listNamedMaps and listNamedMapsRest share a name but take and return types from different
   * packages: the first uses the imported v1 classes and the second uses the fully qualified
   * parent mapping package classes. listNamedLayers and listNamedLayersRest split the same way.
   */
  public ListNamedMapsResponse listNamedMaps(ListNamedMapsRequest request) throws ServiceException;
  public com.zalberio.midev.service.mapping.ListNamedMapsResponse listNamedMapsRest(com.zalberio.midev.service.mapping.ListNamedMapsRequest request) throws ServiceException;
  public ListNamedLayersResponse listNamedLayers(ListNamedLayersRequest request) throws ServiceException;
  public com.zalberio.midev.service.mapping.ListNamedLayersResponse listNamedLayersRest(com.zalberio.midev.service.mapping.ListNamedLayersRequest request) throws ServiceException;
  public ListMapImageMimeTypesResponse listMapImageMimeTypes(ListMapImageMimeTypesRequest request) throws ServiceException;
  /**
   * Maps, layers and feature label sources each have a singular describe call taking
   * DescribeNamedResourceRequest and a plural one taking DescribeNamedResourcesRequest.
   * describeNamedStyle has its own request type and only a singular form.
   */
  public DescribeNamedMapResponse describeNamedMap(DescribeNamedResourceRequest request) throws ServiceException;
  public DescribeNamedMapsResponse describeNamedMaps(DescribeNamedResourcesRequest request) throws ServiceException;
  public DescribeNamedLayerResponse describeNamedLayer(DescribeNamedResourceRequest request) throws ServiceException;
  public DescribeNamedLayersResponse describeNamedLayers(DescribeNamedResourcesRequest request) throws ServiceException;
  public DescribeNamedStyleResponse describeNamedStyle(DescribeNamedStyleRequest request) throws ServiceException;
  public DescribeNamedFeatureLabelSourceResponse describeNamedFeatureLabelSource(DescribeNamedResourceRequest request) throws ServiceException;
  public DescribeNamedFeatureLabelSourcesResponse describeNamedFeatureLabelSources(DescribeNamedResourcesRequest request) throws ServiceException;
  /**
   * The five convert calls map between XY positions and point, line string, envelope and polygon
   * geometries, each with its own request and response pair; getLength is a separate measurement
   * request.
   */
  public ConvertPointToXYResponse convertPointToXY(ConvertPointToXYRequest request) throws ServiceException;
  public ConvertXYToPointResponse convertXYToPoint(ConvertXYToPointRequest request) throws ServiceException;
  public ConvertXYToLineStringResponse convertXYToLineString(ConvertXYToLineStringRequest request) throws ServiceException;
  public ConvertXYToEnvelopeResponse convertXYToEnvelope(ConvertXYToEnvelopeRequest request) throws ServiceException;
  public ConvertXYToPolygonResponse convertXYToPolygon(ConvertXYToPolygonRequest request) throws ServiceException;
  public GetLengthResponse getLength(GetLengthRequest request) throws ServiceException;
  /**
   * Named, inline named and overlay rendering each return a distinct response type. renderMapRest
   * takes the parent package RestRenderMapRequest yet returns the same v1 RenderMapResponse as
   * renderMap, so callers can handle both results alike.
   */
  public RenderNamedMapResponse renderNamedMap(RenderNamedMapRequest request) throws ServiceException;
  public RenderInlineNamedMapResponse renderInlineNamedMap(RenderInlineNamedMapRequest request) throws ServiceException;
  public RenderNamedMapWithOverlayResponse renderNamedMapWithOverlay(RenderNamedMapWithOverlayRequest request) throws ServiceException;
  public RenderMapResponse renderMap(RenderMapRequest request) throws ServiceException;
  public RenderMapResponse renderMapRest(RestRenderMapRequest request) throws ServiceException;
  /**
   * getMapLegends and getMapLegendsRest likewise differ only in request type and share
   * GetMapLegendsResponse, while getNamedMapLegends and getNamedMapWithOverlayLegend each have
   * their own request and response.
   */
  public GetNamedMapLegendsResponse getNamedMapLegends(GetNamedMapLegendRequest request) throws ServiceException;
  public GetMapLegendsResponse getMapLegends(GetMapLegendRequest request) throws ServiceException;
  public GetMapLegendsResponse getMapLegendsRest(RestGetMapLegendRequest request) throws ServiceException;
  public GetNamedMapWithOverlayLegendResponse getNamedMapWithOverlayLegend(GetNamedMapWithOverlayLegendRequest request) throws ServiceException;
  /**
   * Center, scale, zoom level and bounds are each fetched by a separate request, so a caller
   * needing several of these values makes several calls.
   */
  public GetMapCenterResponse getMapCenter(GetMapCenterRequest request) throws ServiceException;
  public GetMapScaleResponse getMapScale(GetMapScaleRequest request) throws ServiceException;
  public GetMapZoomLevelResponse getMapZoomLevel(GetMapZoomLevelRequest request) throws ServiceException;
  public GetMapBoundsResponse getMapBounds(GetMapBoundsRequest request) throws ServiceException;
  public ConvertMapViewResponse convertMapView(ConvertMapViewRequest request) throws ServiceException;
  /**
   * Named maps can be zoomed three ways (by scale, level or window) and panned two ways (by XY or
   * center), each through a dedicated request and response pair.
   */
  public ZoomNamedMapByScaleResponse zoomNamedMapByScale(ZoomNamedMapByScaleRequest request) throws ServiceException;
  public ZoomNamedMapByLevelResponse zoomNamedMapByLevel(ZoomNamedMapByLevelRequest request) throws ServiceException;
  public ZoomNamedMapByWindowResponse zoomNamedMapByWindow(ZoomNamedMapByWindowRequest request) throws ServiceException;
  public PanNamedMapByXYResponse panNamedMapByXY(PanNamedMapByXYRequest request) throws ServiceException;
  public PanNamedMapByCenterResponse panNamedMapByCenter(PanNamedMapByCenterRequest request) throws ServiceException;
  /**
   * These members take no request object, unlike the service calls above.
   */
  public File getImagesDirectory();
  /**
   * getImageFromCache and putImageIntoCache both use the image URL string as the key for the image
   * bytes.
   */
  public byte[] getImageFromCache(final String imageURL);
  public void putImageIntoCache(final String imageURL, final byte[] image);
  /**
   * The three renderability checks return a plain boolean rather than a response object. Each
   * request, defined in this package, pairs one named map, table or layer with a coordinate system
   * string.
   */
  public boolean isMapRenderableWithCoordSys(IsMapRenderableWithCoordSysRequest request) throws ServiceException;
  public boolean isTableRenderableWithCoordSys(IsTableRenderableWithCoordSysRequest request) throws ServiceException;
  public boolean isLayerRenderableWithCoordSys(IsLayerRenderableWithCoordSysRequest request) throws ServiceException;
  public String getConfigLocation();
  public void dispose();
  
  /**
   * renderTable and renderLayer both return the shared MapImageResponse type and take request
   * classes from this package. Each request carries an image MIME type, a locale, a map view, the
   * table or layer to render, and a return-image flag.
   */
  public MapImageResponse  renderTable(RenderTableRequest request) throws ServiceException;
  public MapImageResponse  renderLayer(RenderLayerRequest request) throws ServiceException;
}
