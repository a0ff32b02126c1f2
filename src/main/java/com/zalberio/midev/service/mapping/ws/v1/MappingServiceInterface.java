/*
 * Declares the SOAP operations of the mapping service for JAX-WS. The binding uses bare
 * parameters, so each operation takes exactly one request element and returns one response
 * element, each named after its Java type and qualified by NS, while the service itself sits in
 * the separate ws/v1 namespace. The root element of the request body is what selects the
 * operation, so no two operations may share a request element name. Every operation declares
 * ServiceException as its only checked failure, and its fault info carries an error code such as
 * E033001, which the tests expect for a name that cannot be found.
 */
package com.zalberio.midev.service.mapping.ws.v1;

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
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsResponse;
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

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * The service endpoint interface of the SOAP mapping service: one document/literal operation per
 * request element, answering with its response element.
 */
@WebService(name = "MappingServiceInterface", targetNamespace = "http://www.zalberio.com/midev/service/mapping/ws/v1")
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface MappingServiceInterface {

	/**
	 * Implicitly public, static and final, and a compile-time constant, which is what lets every
	 * annotation below use it. It differs from the interface's targetNamespace: request and
	 * response elements are qualified by this one, so changing it renames every payload element on
	 * the wire while the service namespace stays the same.
	 */
	String NS = "http://www.zalberio.com/midev/service/mapping/v1";

	/**
	 * The partName values request and response only name the WSDL message parts. What a client
	 * actually sends and receives is the element name qualified by NS, so renaming an element
	 * changes the wire contract while renaming a part does not.
	 */
	@WebResult(name = "ListNamedMapsResponse", targetNamespace = NS, partName = "response")
	ListNamedMapsResponse listNamedMaps(@WebParam(name = "ListNamedMapsRequest", targetNamespace = NS, partName = "request") ListNamedMapsRequest request) throws ServiceException;

	@WebResult(name = "ListNamedLayersResponse", targetNamespace = NS, partName = "response")
	ListNamedLayersResponse listNamedLayers(@WebParam(name = "ListNamedLayersRequest", targetNamespace = NS, partName = "request") ListNamedLayersRequest request) throws ServiceException;

	@WebResult(name = "ListMapImageMimeTypesResponse", targetNamespace = NS, partName = "response")
	ListMapImageMimeTypesResponse listMapImageMimeTypes(@WebParam(name = "ListMapImageMimeTypesRequest", targetNamespace = NS, partName = "request") ListMapImageMimeTypesRequest request) throws ServiceException;

	/**
	 * As the tests show, the response echoes the request id and returns the layer in a list. A
	 * label layer comes back with each of its label sources resolved to a named table and a label
	 * expression, in their defined order.
	 */
	@WebResult(name = "DescribeNamedLayerResponse", targetNamespace = NS, partName = "response")
	DescribeNamedLayerResponse describeNamedLayer(@WebParam(name = "DescribeNamedLayerRequest", targetNamespace = NS, partName = "request") DescribeNamedLayerRequest request) throws ServiceException;

	/**
	 * Batch form of describeNamedLayer. A name that cannot be found does not fault the whole call.
	 * Its item keeps the requested name, has no layer and carries an error message that starts
	 * with E033001, while the other items are still described.
	 */
	@WebResult(name = "DescribeNamedLayersResponse", targetNamespace = NS, partName = "response")
	DescribeNamedLayersResponse describeNamedLayers(@WebParam(name = "DescribeNamedLayersRequest", targetNamespace = NS, partName = "request") DescribeNamedLayersRequest request) throws ServiceException;

	/**
	 * A name without a leading slash is accepted and comes back with one, for example
	 * Samples/NamedMaps/World is returned as /Samples/NamedMaps/World. An unknown name throws
	 * ServiceException, and its fault info has the code E033001 and a message that contains the
	 * name.
	 */
	@WebResult(name = "DescribeNamedMapResponse", targetNamespace = NS, partName = "response")
	DescribeNamedMapResponse describeNamedMap(@WebParam(name = "DescribeNamedMapRequest", targetNamespace = NS, partName = "request") DescribeNamedMapRequest request) throws ServiceException;

	/**
	 * Results are per item, as in describeNamedLayers. A name that refers to a layer rather than a
	 * map fails as not found for that item only, and a name given without a leading slash is
	 * echoed with one.
	 */
	@WebResult(name = "DescribeNamedMapsResponse", targetNamespace = NS, partName = "response")
	DescribeNamedMapsResponse describeNamedMaps(@WebParam(name = "DescribeNamedMapsRequest", targetNamespace = NS, partName = "request") DescribeNamedMapsRequest request) throws ServiceException;

	/**
	 * The style comes back as its concrete subtype, for example an AreaStyle with its fill colour
	 * and opacity, and the response echoes the request id.
	 */
	@WebResult(name = "DescribeNamedStyleResponse", targetNamespace = NS, partName = "response")
	DescribeNamedStyleResponse describeNamedStyle(@WebParam(name = "DescribeNamedStyleRequest", targetNamespace = NS, partName = "request") DescribeNamedStyleRequest request) throws ServiceException;

	/**
	 * A bare message carries a single body part. Because of this, each conversion direction and
	 * each target geometry below is its own operation with its own element pair.
	 */
	@WebResult(name = "ConvertPointToXYResponse", targetNamespace = NS, partName = "response")
	ConvertPointToXYResponse convertPointToXY(@WebParam(name = "ConvertPointToXYRequest", targetNamespace = NS, partName = "request") ConvertPointToXYRequest request) throws ServiceException;

	@WebResult(name = "ConvertXYToPointResponse", targetNamespace = NS, partName = "response")
	ConvertXYToPointResponse convertXYToPoint(@WebParam(name = "ConvertXYToPointRequest", targetNamespace = NS, partName = "request") ConvertXYToPointRequest request) throws ServiceException;

	@WebResult(name = "ConvertXYToLineStringResponse", targetNamespace = NS, partName = "response")
	ConvertXYToLineStringResponse convertXYToLineString(@WebParam(name = "ConvertXYToLineStringRequest", targetNamespace = NS, partName = "request") ConvertXYToLineStringRequest request) throws ServiceException;

	@WebResult(name = "ConvertXYToEnvelopeResponse", targetNamespace = NS, partName = "response")
	ConvertXYToEnvelopeResponse convertXYToEnvelope(@WebParam(name = "ConvertXYToEnvelopeRequest", targetNamespace = NS, partName = "request") ConvertXYToEnvelopeRequest request) throws ServiceException;

	@WebResult(name = "ConvertXYToPolygonResponse", targetNamespace = NS, partName = "response")
	ConvertXYToPolygonResponse convertXYToPolygon(@WebParam(name = "ConvertXYToPolygonRequest", targetNamespace = NS, partName = "request") ConvertXYToPolygonRequest request) throws ServiceException;

	@WebResult(name = "GetLengthResponse", targetNamespace = NS, partName = "response")
	GetLengthResponse getLength(@WebParam(name = "GetLengthRequest", targetNamespace = NS, partName = "request") GetLengthRequest request) throws ServiceException;

	@WebResult(name = "RenderNamedMapResponse", targetNamespace = NS, partName = "response")
	RenderNamedMapResponse renderNamedMap(@WebParam(name = "RenderNamedMapRequest", targetNamespace = NS, partName = "request") RenderNamedMapRequest request) throws ServiceException;

	@WebResult(name = "RenderInlineNamedMapResponse", targetNamespace = NS, partName = "response")
	RenderInlineNamedMapResponse renderInlineNamedMap(@WebParam(name = "RenderInlineNamedMapRequest", targetNamespace = NS, partName = "request") RenderInlineNamedMapRequest request) throws ServiceException;

	@WebResult(name = "RenderNamedMapWithOverlayResponse", targetNamespace = NS, partName = "response")
	RenderNamedMapWithOverlayResponse renderNamedMapWithOverlay(@WebParam(name = "RenderNamedMapWithOverlayRequest", targetNamespace = NS, partName = "request") RenderNamedMapWithOverlayRequest request) throws ServiceException;

	/**
	 * RenderMapResponse holds a MapImage. The REST MappingImageProvider writes that image's bytes
	 * out unchanged and reports their length as the entity size.
	 */
	@WebResult(name = "RenderMapResponse", targetNamespace = NS, partName = "response")
	RenderMapResponse renderMap(@WebParam(name = "RenderMapRequest", targetNamespace = NS, partName = "request") RenderMapRequest request) throws ServiceException;

	@WebResult(name = "GetNamedMapLegendsResponse", targetNamespace = NS, partName = "response")
	GetNamedMapLegendsResponse getNamedMapLegends(@WebParam(name = "GetNamedMapLegendsRequest", targetNamespace = NS, partName = "request") GetNamedMapLegendsRequest request) throws ServiceException;

	@WebResult(name = "GetMapCenterResponse", targetNamespace = NS, partName = "response")
	GetMapCenterResponse getMapCenter(@WebParam(name = "GetMapCenterRequest", targetNamespace = NS, partName = "request") GetMapCenterRequest request) throws ServiceException;

	@WebResult(name = "GetMapScaleResponse", targetNamespace = NS, partName = "response")
	GetMapScaleResponse getMapScale(@WebParam(name = "GetMapScaleRequest", targetNamespace = NS, partName = "request") GetMapScaleRequest request) throws ServiceException;

	@WebResult(name = "GetMapZoomLevelResponse", targetNamespace = NS, partName = "response")
	GetMapZoomLevelResponse getMapZoomLevel(@WebParam(name = "GetMapZoomLevelRequest", targetNamespace = NS, partName = "request") GetMapZoomLevelRequest request) throws ServiceException;

	@WebResult(name = "GetMapBoundsResponse", targetNamespace = NS, partName = "response")
	GetMapBoundsResponse getMapBounds(@WebParam(name = "GetMapBoundsRequest", targetNamespace = NS, partName = "request") GetMapBoundsRequest request) throws ServiceException;

	@WebResult(name = "ConvertMapViewResponse", targetNamespace = NS, partName = "response")
	ConvertMapViewResponse convertMapView(@WebParam(name = "ConvertMapViewRequest", targetNamespace = NS, partName = "request") ConvertMapViewRequest request) throws ServiceException;

	@WebResult(name = "ZoomNamedMapByScaleResponse", targetNamespace = NS, partName = "response")
	ZoomNamedMapByScaleResponse zoomNamedMapByScale(@WebParam(name = "ZoomNamedMapByScaleRequest", targetNamespace = NS, partName = "request") ZoomNamedMapByScaleRequest request) throws ServiceException;

	@WebResult(name = "ZoomNamedMapByLevelResponse", targetNamespace = NS, partName = "response")
	ZoomNamedMapByLevelResponse zoomNamedMapByLevel(@WebParam(name = "ZoomNamedMapByLevelRequest", targetNamespace = NS, partName = "request") ZoomNamedMapByLevelRequest request) throws ServiceException;

	@WebResult(name = "ZoomNamedMapByWindowResponse", targetNamespace = NS, partName = "response")
	ZoomNamedMapByWindowResponse zoomNamedMapByWindow(@WebParam(name = "ZoomNamedMapByWindowRequest", targetNamespace = NS, partName = "request") ZoomNamedMapByWindowRequest request) throws ServiceException;

	@WebResult(name = "PanNamedMapByXYResponse", targetNamespace = NS, partName = "response")
	PanNamedMapByXYResponse panNamedMapByXY(@WebParam(name = "PanNamedMapByXYRequest", targetNamespace = NS, partName = "request") PanNamedMapByXYRequest request) throws ServiceException;

	@WebResult(name = "PanNamedMapByCenterResponse", targetNamespace = NS, partName = "response")
	PanNamedMapByCenterResponse panNamedMapByCenter(@WebParam(name = "PanNamedMapByCenterRequest", targetNamespace = NS, partName = "request") PanNamedMapByCenterRequest request) throws ServiceException;

	@WebResult(name = "GetMapLegendsResponse", targetNamespace = NS, partName = "response")
	GetMapLegendsResponse getMapLegends(@WebParam(name = "GetMapLegendsRequest", targetNamespace = NS, partName = "request") GetMapLegendsRequest request) throws ServiceException;

	/**
	 * A new operation goes in as another annotated method with a request and a response element of
	 * its own in NS. Reusing an existing request element would make the two operations impossible
	 * to tell apart at dispatch.
	 */
	@WebResult(name = "GetNamedMapWithOverlayLegendResponse", targetNamespace = NS, partName = "response")
	GetNamedMapWithOverlayLegendResponse getNamedMapWithOverlayLegend(@WebParam(name = "GetNamedMapWithOverlayLegendRequest", targetNamespace = NS, partName = "request") GetNamedMapWithOverlayLegendRequest request) throws ServiceException;

}
