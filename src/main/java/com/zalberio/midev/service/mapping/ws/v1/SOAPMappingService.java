/*
 * Exposes the mapping operations as a JAX-WS SOAP endpoint and hands the work to an
 * IMappingServiceProxy. Most operations forward the SOAP request and return the proxy's response
 * unchanged. The describe operations first copy the SOAP request into internal
 * DescribeNamedResource(s)Request objects, then convert the proxy's results back into SOAP Layer
 * and Map types through the two marshallers. The render operations add an image URL when no image
 * is returned, and the legend operations build a LegendRequest. setProxy must run before any
 * operation or shutdown, because it is the only place the proxy and both marshallers are assigned;
 * startup registers the security context once the container has injected it.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.security.WSSecurityContext;
import com.zalberio.midev.service.mapping.DescribeNamedResourceRequest;
import com.zalberio.midev.service.mapping.DescribeNamedResourcesRequest;
import com.zalberio.midev.service.mapping.GetMapLegendRequest;
import com.zalberio.midev.service.mapping.GetNamedMapLegendRequest;
import com.zalberio.midev.service.mapping.ILabelSourceResolver;
import com.zalberio.midev.service.mapping.LegendRequest;
import com.zalberio.midev.service.mapping.ProxyLabelSourceResolver;
import com.zalberio.midev.service.mapping.jaxb.v1.LayerMarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.MapMarshaller;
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
import com.zalberio.midev.service.mapping.v1.DescribeNamedLayerRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedLayerResponse;
import com.zalberio.midev.service.mapping.v1.DescribeNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapResponse;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedMapsResponse;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleResponse;
import com.zalberio.midev.service.mapping.v1.DescribedNamedLayer;
import com.zalberio.midev.service.mapping.v1.DescribedNamedLayerList;
import com.zalberio.midev.service.mapping.v1.GetLengthRequest;
import com.zalberio.midev.service.mapping.v1.GetLengthResponse;
import com.zalberio.midev.service.mapping.v1.GetMapBoundsRequest;
import com.zalberio.midev.service.mapping.v1.GetMapBoundsResponse;
import com.zalberio.midev.service.mapping.v1.GetMapCenterRequest;
import com.zalberio.midev.service.mapping.v1.GetMapCenterResponse;
import com.zalberio.midev.service.mapping.v1.GetMapLegendsRequest;
import com.zalberio.midev.service.mapping.v1.GetMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.GetMapScaleRequest;
import com.zalberio.midev.service.mapping.v1.GetMapScaleResponse;
import com.zalberio.midev.service.mapping.v1.GetMapZoomLevelRequest;
import com.zalberio.midev.service.mapping.v1.GetMapZoomLevelResponse;
import com.zalberio.midev.service.mapping.v1.GetNamedMapLegendsRequest;
import com.zalberio.midev.service.mapping.v1.GetNamedMapLegendsResponse;
import com.zalberio.midev.service.mapping.v1.GetNamedMapWithOverlayLegendRequest;
import com.zalberio.midev.service.mapping.v1.GetNamedMapWithOverlayLegendResponse;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsResponse;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapDescription;
import com.zalberio.midev.service.mapping.v1.MapDescriptions;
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

import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.jws.WebService;
import javax.xml.ws.WebServiceContext;

import org.apache.commons.lang3.StringUtils;

/**
 * The endpointInterface attribute makes MappingServiceInterface define the published operations,
 * and wsdlLocation binds them to the packaged WSDL rather than one generated from this class.
 */
@WebService(serviceName="MappingService",
		portName="MappingServiceInterface",
		endpointInterface="com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface",
		targetNamespace="http://www.zalberio.com/midev/service/mapping/ws/v1",
		wsdlLocation="WEB-INF/wsdl/MappingService/mapping.wsdl")
public class SOAPMappingService implements MappingServiceInterface {
	/**
	 * Used only by the startup and shutdown lifecycle methods; the request operations log nothing.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(SOAPMappingService.class);

	/**
	 * Does all the real work for every operation; it stays null until setProxy runs, and any
	 * operation called before that fails on dereference.
	 */
	private IMappingServiceProxy m_proxy = null;
	/**
	 * Built by setupMarshallers from the same proxy, so label sources are resolved against the
	 * proxy this endpoint forwards to.
	 */
	private LayerMarshaller m_layerMarshaller;
	/**
	 * Wraps m_layerMarshaller, so a map's layers are converted the same way as the layers returned
	 * by describeNamedLayer.
	 */
	private MapMarshaller m_mapMarshaller;
	
	@Resource
	private WebServiceContext m_webServiceContext;

	/**
	 * Assigning the proxy also rebuilds both marshallers, so a second call replaces them and they
	 * never point at an older proxy.
	 */
	public void setProxy(IMappingServiceProxy proxy) {
		m_proxy = proxy;
		setupMarshallers(proxy);
	}

	/**
	 * The layer marshaller must be created first because the map marshaller's constructor takes
	 * it.
	 */
	private void setupMarshallers(IMappingServiceProxy proxy) {
		ILabelSourceResolver labelSourceResolver = new ProxyLabelSourceResolver(proxy);
		m_layerMarshaller = new LayerMarshaller(labelSourceResolver);
		m_mapMarshaller = new MapMarshaller(m_layerMarshaller);
	}
	
	public void setWebServiceContext(WebServiceContext webServiceContext){
		this.m_webServiceContext = webServiceContext;
	}

	/**
	 * Runs after injection, so m_webServiceContext is already available here.
	 */
	@PostConstruct
	public void startup() throws Exception {
		// Adds a WSSecurityContext wrapping this endpoint's context to the shared list kept by
		// SecurityContextHolder; shutdown does not remove it, so each startup adds one more entry.
		SecurityContextHolder.getSecurityContexts().add(new WSSecurityContext(m_webServiceContext));
		LOG.info("MAPPING: Mapping Service is started.");
	}

	@PreDestroy
	public void shutdown() throws Exception {
		// Fails with a NullPointerException if setProxy was never called.
		m_proxy.dispose();
		LOG.info("MAPPING: Mapping Service is shutdown.");
	}

	/**
	 * Pass-through: the proxy's response is already the SOAP response type, so it is returned as
	 * is.
	 */
	public ListNamedMapsResponse listNamedMaps(ListNamedMapsRequest request) throws ServiceException {
		return m_proxy.listNamedMaps(request);
	}

	public ListNamedLayersResponse listNamedLayers(ListNamedLayersRequest request) throws ServiceException {
		return m_proxy.listNamedLayers(request);
	}

	public ListMapImageMimeTypesResponse listMapImageMimeTypes(ListMapImageMimeTypesRequest request) throws ServiceException {
		return m_proxy.listMapImageMimeTypes(request);
	}

	/**
	 * Copies the layer name and locale into the internal request, marshals the proxy's layer into
	 * SOAP Layer objects and echoes the request id so the caller can match the reply.
	 */
	public DescribeNamedLayerResponse describeNamedLayer(DescribeNamedLayerRequest soapRequest) throws ServiceException {
		DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
		request.setNamedResource(soapRequest.getNamedLayer());
		request.setLocale(soapRequest.getLocale());
		// The marshaller may return several SOAP layers for one proxy layer, and all of them are
		// added to the response.
		List<Layer> layerList = m_layerMarshaller.marshal(m_proxy.describeNamedLayer(request).getLayer());

		DescribeNamedLayerResponse soapResponse = new DescribeNamedLayerResponse();
		soapResponse.getLayer().addAll(layerList);
		soapResponse.setId(soapRequest.getId());
		return soapResponse;
	}

	/**
	 * Describes many layers in one call: each proxy result becomes one DescribedNamedLayer entry,
	 * in the proxy's order.
	 */
	public DescribeNamedLayersResponse describeNamedLayers(DescribeNamedLayersRequest soapRequest) throws ServiceException {
		DescribeNamedResourcesRequest request = new DescribeNamedResourcesRequest();
		request.setNamedResources(soapRequest.getNamedLayerList().getNamedLayer());
		request.setLocale(soapRequest.getLocale());

		com.zalberio.midev.service.mapping.DescribeNamedLayersResponse response = m_proxy.describeNamedLayers(request);
		DescribedNamedLayerList describedNamedLayerList = new DescribedNamedLayerList();
		// A failure for one layer travels as that entry's error message, not as an exception, so
		// the other layers are still returned.
		for (com.zalberio.midev.service.mapping.DescribeNamedLayerResponse singleResponse : response.getDescribeNamedLayerResponse()) {
			DescribedNamedLayer describedNamedLayer = new DescribedNamedLayer();
			// The entry is named from the proxy's path as is; unlike describeNamedMaps, no leading
			// slash is added.
			describedNamedLayer.setName(singleResponse.getPath());
			describedNamedLayer.setErrorMessage(singleResponse.getErrorMessage());

			List<Layer> layer = m_layerMarshaller.marshal(singleResponse.getLayer());
			// Only the first marshalled layer is kept; when the list is empty the entry carries
			// just its name and any error message.
			if (!layer.isEmpty()) {
				describedNamedLayer.setLayer(layer.get(0));
			}

			describedNamedLayerList.getDescribedNamedLayer().add(describedNamedLayer);
		}

		DescribeNamedLayersResponse soapResponse = new DescribeNamedLayersResponse();
		soapResponse.setDescribedNamedLayerList(describedNamedLayerList);
		soapResponse.setId(soapRequest.getId());
		return soapResponse;
	}

	/**
	 * Same pattern as describeNamedLayer, except the result is a single Map that may be absent.
	 */
	public DescribeNamedMapResponse describeNamedMap(DescribeNamedMapRequest soapRequest) throws ServiceException {
		DescribeNamedResourceRequest request = new DescribeNamedResourceRequest();
		request.setNamedResource(soapRequest.getNamedMap());
		request.setLocale(soapRequest.getLocale());

		DescribeNamedMapResponse soapResponse = new DescribeNamedMapResponse();
		soapResponse.setId(soapRequest.getId());
		Map map = m_mapMarshaller.marshal(m_proxy.describeNamedMap(request).getMap());
		// When the marshaller returns null, the response carries only the echoed id and no map.
		if (null != map) {
			// The name comes from the request, not the proxy, and gets a leading slash if it lacks
			// one: "Maps/World" becomes "/Maps/World", while "/Maps/World" stays unchanged.
			map.setName(StringUtils.prependIfMissing(request.getNamedResource(), "/"));
			soapResponse.setMap(map);
		}

		return soapResponse;
	}

	/**
	 * One MapDescription per proxy result, each carrying its own error message, so one failed map
	 * does not fail the whole call.
	 */
	public DescribeNamedMapsResponse describeNamedMaps(DescribeNamedMapsRequest soapRequest) throws ServiceException {
		DescribeNamedResourcesRequest request = new DescribeNamedResourcesRequest();
		request.setNamedResources(soapRequest.getNamedMapList().getNamedMap());
		request.setLocale(soapRequest.getLocale());

		com.zalberio.midev.service.mapping.DescribeNamedMapsResponse response = m_proxy.describeNamedMaps(request);
		MapDescriptions mapDescriptions = new MapDescriptions();
		for (com.zalberio.midev.service.mapping.DescribeNamedMapResponse singleResponse : response.getDescribeNamedMapsResponse()) {
			MapDescription mapDescription = new MapDescription();
			// The same slash-prefixed path is set on both the description and its map, so the two
			// names always agree.
			mapDescription.setName(StringUtils.prependIfMissing(singleResponse.getPath(), "/"));
			mapDescription.setErrorMessage(singleResponse.getErrorMessage());
			Map map = m_mapMarshaller.marshal(singleResponse.getMap());
			// A null map leaves the description with only its name and error message.
			if (null != map) {
				map.setName(StringUtils.prependIfMissing(singleResponse.getPath(), "/"));
				mapDescription.setMap(map);
			}

			mapDescriptions.getMapDescription().add(mapDescription);
		}

		DescribeNamedMapsResponse soapResponse = new DescribeNamedMapsResponse();
		soapResponse.setMapDescriptions(mapDescriptions);
		soapResponse.setId(soapRequest.getId());
		return soapResponse;
	}

	public DescribeNamedStyleResponse describeNamedStyle(DescribeNamedStyleRequest request) throws ServiceException {
		return m_proxy.describeNamedStyle(request);
	}

	public ConvertPointToXYResponse convertPointToXY(ConvertPointToXYRequest request) throws ServiceException {
		return m_proxy.convertPointToXY(request);
	}

	public ConvertXYToPointResponse convertXYToPoint(ConvertXYToPointRequest request) throws ServiceException {
		return m_proxy.convertXYToPoint(request);
	}

	public ConvertXYToLineStringResponse convertXYToLineString(ConvertXYToLineStringRequest request) throws ServiceException {
		return m_proxy.convertXYToLineString(request);
	}

	public ConvertXYToEnvelopeResponse convertXYToEnvelope(ConvertXYToEnvelopeRequest request) throws ServiceException {
		return m_proxy.convertXYToEnvelope(request);
	}

	public ConvertXYToPolygonResponse convertXYToPolygon(ConvertXYToPolygonRequest request) throws ServiceException {
		return m_proxy.convertXYToPolygon(request);
	}

	public GetLengthResponse getLength(GetLengthRequest request) throws ServiceException {
		return m_proxy.getLength(request);
	}

	/**
	 * The proxy renders the map; when the caller asked for no inline image, the response is given
	 * a URL instead.
	 */
	public RenderNamedMapResponse renderNamedMap(RenderNamedMapRequest request) throws ServiceException {
		RenderNamedMapResponse response = m_proxy.renderNamedMap(request);
		// The URL is built by MapImageURLUtilities from this endpoint's injected context, so a
		// missing context affects only this branch.
		if (!request.isReturnImage()) {
			//assemble image URL for the response
			MapImageURLUtilities.assembleImageURL(response, m_webServiceContext);
		}
		return response;
	}

	/**
	 * Same render-then-URL pattern as renderNamedMap, applied to an inline named map request.
	 */
	public RenderInlineNamedMapResponse renderInlineNamedMap(RenderInlineNamedMapRequest request) throws ServiceException {
		RenderInlineNamedMapResponse response = m_proxy.renderInlineNamedMap(request);
		if (!request.isReturnImage()) {
			//assemble image URL for the response
			MapImageURLUtilities.assembleImageURL(response, m_webServiceContext);
		}
		return response;
	}

	/**
	 * Same render-then-URL pattern, here for a named map drawn with an overlay.
	 */
	public RenderNamedMapWithOverlayResponse renderNamedMapWithOverlay(RenderNamedMapWithOverlayRequest request) throws ServiceException {
		RenderNamedMapWithOverlayResponse response = m_proxy.renderNamedMapWithOverlay(request);
		if (!request.isReturnImage()) {
			//assemble image URL for the response
			MapImageURLUtilities.assembleImageURL(response, m_webServiceContext);
		}
		return response;
	}

	/**
	 * Same render-then-URL pattern, here for a map supplied in the request rather than a named
	 * one.
	 */
	public RenderMapResponse renderMap(RenderMapRequest request) throws ServiceException {
		RenderMapResponse response = m_proxy.renderMap(request);
		if (!request.isReturnImage()) {
			//assemble image URL for the response
			MapImageURLUtilities.assembleImageURL(response, m_webServiceContext);
		}
		return response;
	}

	/**
	 * Builds a LegendRequest from the legend image width, height and map resolution, with the
	 * fourth argument always false, then wraps it with the named map and the MIME type.
	 */
	public GetNamedMapLegendsResponse getNamedMapLegends(GetNamedMapLegendsRequest request) throws ServiceException {
		LegendRequest legendRequest = new LegendRequest(request.getLegendImageWidth(), request.getLegendImageHeight(), request.getMapResolution(),
				false);
		GetNamedMapLegendRequest getNamedMapLegendRequest = new GetNamedMapLegendRequest(request.getNamedMap(), legendRequest, request.getImageMimeType());
		String locale = request.getLocale();
		// The locale is set separately because the GetNamedMapLegendRequest constructor does not
		// take it.
		getNamedMapLegendRequest.setLocale(locale);
		GetNamedMapLegendsResponse legendsResponse = m_proxy.getNamedMapLegends(getNamedMapLegendRequest);
		// The id is copied onto the proxy's response so that the reply matches the request.
		legendsResponse.setId(request.getId());
		return legendsResponse;
	}

	/**
	 * Pass-through group: center, scale, zoom level, bounds, view conversion, zoom and pan
	 * requests all go to the proxy unchanged.
	 */
	public GetMapCenterResponse getMapCenter(GetMapCenterRequest request) throws ServiceException {
		return m_proxy.getMapCenter(request);
	}

	public GetMapScaleResponse getMapScale(GetMapScaleRequest request) throws ServiceException {
		return m_proxy.getMapScale(request);
	}

	public GetMapZoomLevelResponse getMapZoomLevel(GetMapZoomLevelRequest request) throws ServiceException {
		return m_proxy.getMapZoomLevel(request);
	}

	public GetMapBoundsResponse getMapBounds(GetMapBoundsRequest request) throws ServiceException {
		return m_proxy.getMapBounds(request);
	}

	public ConvertMapViewResponse convertMapView(ConvertMapViewRequest request) throws ServiceException {
		return m_proxy.convertMapView(request);
	}

	public ZoomNamedMapByScaleResponse zoomNamedMapByScale(ZoomNamedMapByScaleRequest request) throws ServiceException {
		return m_proxy.zoomNamedMapByScale(request);
	}

	public ZoomNamedMapByLevelResponse zoomNamedMapByLevel(ZoomNamedMapByLevelRequest request) throws ServiceException {
		return m_proxy.zoomNamedMapByLevel(request);
	}

	public ZoomNamedMapByWindowResponse zoomNamedMapByWindow(ZoomNamedMapByWindowRequest request) throws ServiceException {
		return m_proxy.zoomNamedMapByWindow(request);
	}

	public PanNamedMapByXYResponse panNamedMapByXY(PanNamedMapByXYRequest request) throws ServiceException {
		return m_proxy.panNamedMapByXY(request);
	}

	public PanNamedMapByCenterResponse panNamedMapByCenter(PanNamedMapByCenterRequest request) throws ServiceException {
		return m_proxy.panNamedMapByCenter(request);
	}

	/**
	 * Mirrors getNamedMapLegends, but passes the map carried in the request instead of a named
	 * map; the LegendRequest is built the same way with false as its fourth argument.
	 */
	public GetMapLegendsResponse getMapLegends(GetMapLegendsRequest request) throws ServiceException {
		LegendRequest legendRequest = new LegendRequest(request.getLegendImageWidth(), request.getLegendImageHeight(), request.getMapResolution(),
				false);
		GetMapLegendRequest mapLegendRequest = new GetMapLegendRequest(request.getMap(), legendRequest, request.getImageMimeType());
		String locale = request.getLocale();
		mapLegendRequest.setLocale(locale);
		// The proxy's response is returned with the request id echoed onto it.
		GetMapLegendsResponse legendsResponse = m_proxy.getMapLegends(mapLegendRequest);
		legendsResponse.setId(request.getId());
		return legendsResponse;
	}

	/**
	 * Pass-through: unlike the other two legend operations, the request goes to the proxy without
	 * conversion and no id is copied.
	 */
	public GetNamedMapWithOverlayLegendResponse getNamedMapWithOverlayLegend(GetNamedMapWithOverlayLegendRequest request) throws ServiceException {
		return m_proxy.getNamedMapWithOverlayLegend(request);
	}
}
