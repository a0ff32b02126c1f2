/*
 * Translates SOAP and REST mapping requests into calls on a MappingService, then turns the results
 * back into response objects. Most request methods first call checkInitialization. It compares the
 * configuration manager's current configuration with the one the live service was built from, and
 * when they differ it builds a new service and disposes the old one; m_service and m_config are
 * the shared state it guards. A typical request then validates its inputs and unmarshals the wire
 * map view (plus any map, layers or points) using the service's map resolution. It calls the
 * service and marshals the result. Most failures are caught and turned by createServiceException
 * into a ServiceException that carries a fault built for the request's locale, and renderTable and
 * renderLayer build a RenderMapRequest and reuse renderMap.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.geometry.jaxb.GeometryMarshaller;
import com.zalberio.geometry.jaxb.GeometryUnmarshaller;
import com.zalberio.midev.admin.IAdministration;
import com.zalberio.midev.common.jaxb.v1.AffineTransformMarshaller;
import com.zalberio.midev.configuration.IConfigurationManager;
import com.zalberio.midev.configuration.IConfigurationReader;
import com.zalberio.midev.configuration.NamedConfigurationManager;
import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.coordsys.factory.CoordSysFactory;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.ILineString;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.IPolygon;
import com.zalberio.midev.logging.Logger;
import com.zalberio.midev.logging.LoggerFactory;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.IGraduatedSymbolLayer;
import com.zalberio.midev.mapping.IGroupLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.LabelLayer;
import com.zalberio.midev.mapping.layers.bar.IBarLayer;
import com.zalberio.midev.mapping.layers.linechart.ILineChartLayer;
import com.zalberio.midev.mapping.layers.linelinkage.ILineLinkageLayer;
import com.zalberio.midev.mapping.layers.pie.IPieLayer;
import com.zalberio.midev.mapping.legend.LegendData;
import com.zalberio.midev.mapping.service.MappingService;
import com.zalberio.midev.mapping.service.RenderedMap;
import com.zalberio.midev.security.SecurityContextHolder;
import com.zalberio.midev.security.SpringSecurityContext;
import com.zalberio.midev.service.common.v1.MapInfoDeveloperException;
import com.zalberio.midev.service.geometries.v1.Point;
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
import com.zalberio.midev.service.mapping.LegendRequest;
import com.zalberio.midev.service.mapping.RestGetMapLegendRequest;
import com.zalberio.midev.service.mapping.RestRenderMapRequest;
import com.zalberio.midev.service.mapping.geojson.v1.GeoJsonLayerUnmarshaller;
import com.zalberio.midev.service.mapping.geojson.v1.GeoJsonMapUnmarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.LayerUnmarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.LegendDataMarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.MapUnmarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.MapViewUnmarshaller;
import com.zalberio.midev.service.mapping.jaxb.v1.RenderedMapMarshaller;
import com.zalberio.midev.service.mapping.util.DefaultViewProvider;
import com.zalberio.midev.service.mapping.util.MappingServiceUtilities;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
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
import com.zalberio.midev.service.mapping.v1.DefaultMapView;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleRequest;
import com.zalberio.midev.service.mapping.v1.DescribeNamedStyleResponse;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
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
import com.zalberio.midev.service.mapping.v1.InlineNamedMap;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.Legend;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsResponse;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapImageResponse;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.MapViewName;
import com.zalberio.midev.service.mapping.v1.Messages;
import com.zalberio.midev.service.mapping.v1.NamedLayerList;
import com.zalberio.midev.service.mapping.v1.OverlayList;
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
import com.zalberio.midev.service.mapping.v1.XY;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByLevelRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByLevelResponse;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByScaleRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByScaleResponse;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByWindowRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByWindowResponse;
import com.zalberio.midev.service.unit.jaxb.UnitMarshaller;
import com.zalberio.midev.service.unit.jaxb.UnitUnmarshaller;
import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;
import com.zalberio.midev.table.jaxb.v1.TableUnmarshaller;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;
import com.zalberio.midev.unit.PaperUnit;
import com.zalberio.midev.util.IDGenerator;
import com.zalberio.midev.util.LogExceptions;
import com.zalberio.midev.util.SOAPUtilities;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

/**
 * Adapts the web-service request and response types (SOAP and REST) to a MappingService instance.
 * The service is built lazily from the current mapping configuration and rebuilt whenever that
 * configuration changes; every public request method calls checkInitialization before touching
 * m_service, except putImageIntoCache.
 */
@LogExceptions
public class MappingServiceProxy implements IMappingServiceProxy, IAdministration {

	
	/**
	 * Class-wide logger for request tracing, debug logging of caught failures and fatal
	 * initialization errors.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(MappingServiceProxy.class);
	
	/**
	 * Null until the first checkInitialization, and replaced whenever the configuration changes.
	 * It is volatile so a thread that skips the synchronized block in checkInitialization still
	 * sees the instance another thread published.
	 */
	private volatile MappingService m_service = null;
	/**
	 * Source of the current mapping configuration. checkInitialization reads getConfig on every
	 * request, and requireInitialization asks it to reload.
	 */
	private final IConfigurationManager<IMappingConfiguration> m_configManager;
	/**
	 * Configuration the current m_service was built from. It is written only after the new service
	 * is in place, so a thread that reads a value equal to the current config also sees the
	 * matching service. It is null until the first successful build, which makes the first equals
	 * check fail and forces a build.
	 */
	private volatile IMappingConfiguration m_config;

	/**
	 * GeoJSON map reader shared by renderMapRest and getMapLegendsRest. It is built once here and
	 * reused for every request.
	 */
	private final GeoJsonMapUnmarshaller m_mapUnmarshaller;

	/**
	 * Stores the configuration manager but builds no service; that waits for the first request. It
	 * also adds a SpringSecurityContext to the global SecurityContextHolder unless one of that
	 * class is already registered, so constructing several proxies one after another adds only
	 * one.
	 */
	public MappingServiceProxy(final IConfigurationManager<IMappingConfiguration> configurationManager) {
		m_configManager = configurationManager;
		m_mapUnmarshaller = new GeoJsonMapUnmarshaller(new GeoJsonLayerUnmarshaller());
		if (SecurityContextHolder.getSecurityContext(SpringSecurityContext.class) == null) {
            SecurityContextHolder.getSecurityContexts().add(new SpringSecurityContext());
        }
	}

	/**
	 * Returns the bounding rectangle of the layer, or null for label layers.
	 * @param layer
	 * @return The bounding rectangle of this layer
	 */
	static private Envelope getBounds(final ILayer layer) {
		// Stays null for label layers and for a group with no children.
		Envelope result = null;
		if (layer instanceof IFeatureLayer) {
			IFeatureLayer flayer = (IFeatureLayer) layer;
			result = flayer.getBounds();
		} else if (layer instanceof IGroupLayer) {
			IGroupLayer groupLayer = (IGroupLayer) layer;

			// Children are handled recursively, so nested groups work to any depth. The first
			// non-null child envelope becomes the result, and later child envelopes are passed to
			// extend on it.
			for (ILayer childLayer : groupLayer) {
				if (result == null) {
					result = getBounds(childLayer);
				} else {
					result.extend(getBounds(childLayer));
				}
			}
		} else if (layer instanceof IGraduatedSymbolLayer) {
			IGraduatedSymbolLayer gsLayer = (IGraduatedSymbolLayer) layer;
			result = gsLayer.getBounds();
		} else if (layer instanceof IBarLayer) {
			// Bar, pie, line chart and line linkage layers take their extent from the table
			// metadata envelope of the column named by their reference geometry expression. Line
			// linkage reads it from its geometry table rather than getTable.
			String geomColumn =((IBarLayer)layer).getReferenceGeometryExpression();
			result =((IBarLayer)layer).getTable().getMetadata().getEnvelope(geomColumn);
		} else if (layer instanceof IPieLayer) {
			IPieLayer pieLayer = (IPieLayer) layer;
			result = pieLayer.getTable().getMetadata().getEnvelope(pieLayer.getReferenceGeometryExpression());
		} else if (layer instanceof ILineChartLayer) {
			String geomColumn = ((ILineChartLayer)layer).getReferenceGeometryExpression();
			result = ((ILineChartLayer) layer).getTable().getMetadata().getEnvelope(geomColumn);
		} else if (layer instanceof ILineLinkageLayer) {
			ILineLinkageLayer lineLinkageLayer = (ILineLinkageLayer)layer;
			result = lineLinkageLayer.getGeometryTable().getMetadata().getEnvelope(lineLinkageLayer.getReferenceGeometryExpression());
		} else if (layer instanceof ILabelLayer) { 
			/* labels are simply ignored here */
		} else {
			// Any other layer type fails with E033002 naming its concrete class, so a new layer
			// type needs a branch here before it can be sent as an overlay to
			// renderNamedMapWithOverlay.
			throw new MappingRuntimeException("E033002", layer.getClass());
		}
		return result;
	}

	/**
	 * Builds one DirectPosition per XY, in the same order; an empty list gives an empty list.
	 * Callers check the minimum count themselves before calling.
	 */
	private static List<DirectPosition> getDirectPositions(final List<XY> xyList) {
		List<DirectPosition> dpList = new ArrayList<DirectPosition>();
		for (XY xy : xyList) {
			DirectPosition dp = new DirectPosition();
			dp.setXY(xy.getX(), xy.getY());
			dpList.add(dp);
		}
		return dpList;
	}

	/**
	 * Reverse of getDirectPositions: each position's x and y are copied into a new XY, keeping the
	 * order.
	 */
	private static List<XY> getXYs(final List<DirectPosition> dpList) {
		List<XY> xyList = new ArrayList<XY>();
		for (DirectPosition dp : dpList) {
			XY xy = new XY();
			xy.setX(dp.getX());
			xy.setY(dp.getY());
			xyList.add(xy);
		}
		return xyList;
	}

	@Override
	public ListNamedMapsResponse listNamedMaps(final ListNamedMapsRequest request) throws ServiceException {
		
		// The trace comes before any work, so the request is logged even when initialization then
		// fails.
		SOAPUtilities.trace("Request: ", LOG, request);

		ListNamedMapsResponse response = null;
		try {
			// Called inside the try so initialization failures reach the client as
			// ServiceException faults, like any other error.
			this.checkInitialization();

			response = new ListNamedMapsResponse();
			// SOAP responses echo the request id so the client can match replies; the REST
			// variants carry no id.
			response.setId(request.getId());

			// Names are copied from the service in the order it returns them; nothing is filtered
			// here.
			List<String> mapList = m_service.listNamedMaps();
			response.getNamedMap().addAll(mapList);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public com.zalberio.midev.service.mapping.ListNamedMapsResponse listNamedMapsRest(com.zalberio.midev.service.mapping.ListNamedMapsRequest request)
			throws ServiceException {

		// REST counterpart of listNamedMaps, with no request trace and no id. The response is
		// created up front but is returned only on success.
		com.zalberio.midev.service.mapping.ListNamedMapsResponse namedMapsResponse
				= new com.zalberio.midev.service.mapping.ListNamedMapsResponse();

		try {
			this.checkInitialization();

			List<String> namedMaps = m_service.listNamedMaps();
			namedMapsResponse.setNamedMaps(namedMaps);
		} catch (Exception e) {
			throw createServiceException(e, request.getLocale());
		}
		return namedMapsResponse;
	}

	@Override
	public ListNamedLayersResponse listNamedLayers(final ListNamedLayersRequest request) throws ServiceException {
		
		SOAPUtilities.trace("Request: ", LOG, request);
		
		ListNamedLayersResponse response = null;
		try {
			this.checkInitialization();

			response = new ListNamedLayersResponse();
			response.setId(request.getId());

			// The list holder is set on the response first, because the names are then appended
			// through response.getNamedLayerList().
			List<String> layerList = m_service.listNamedLayers();
			NamedLayerList namedLayerList = new NamedLayerList();
			response.setNamedLayerList(namedLayerList);
			response.getNamedLayerList().getNamedLayer().addAll(layerList);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public com.zalberio.midev.service.mapping.ListNamedLayersResponse listNamedLayersRest(com.zalberio.midev.service.mapping.ListNamedLayersRequest request)
			throws ServiceException {

		// Same lookup as listNamedLayers, returned as a plain list of names.
		com.zalberio.midev.service.mapping.ListNamedLayersResponse namedLayersResponse
				= new com.zalberio.midev.service.mapping.ListNamedLayersResponse();
		try {
			this.checkInitialization();

			List<String> namedLayers = m_service.listNamedLayers();
			namedLayersResponse.setNamedLayers(namedLayers);
		} catch (Exception e) {
			throw createServiceException(e, request.getLocale());
		}
		return namedLayersResponse;
	}

	@Override
	public ListMapImageMimeTypesResponse listMapImageMimeTypes(final ListMapImageMimeTypesRequest request)
			throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ListMapImageMimeTypesResponse response = null;
		try {
			this.checkInitialization();

			response = new ListMapImageMimeTypesResponse();
			response.setId(request.getId());

			// This is the same list the render, zoom and pan methods check the requested image
			// mime type against, so it decides which types those methods accept.
			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			response.getImageMimeType().addAll(mimeTypes);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public DescribeNamedMapResponse describeNamedMap(DescribeNamedResourceRequest request) throws ServiceException {
		// The describe methods have no try/catch. An initialization failure escapes as the
		// MappingRuntimeException from checkInitialization, and the lookup is done by
		// MappingServiceUtilities rather than m_service.
		checkInitialization();
		return MappingServiceUtilities.describeNamedMap(request);
	}

	@Override
	public DescribeNamedMapsResponse describeNamedMaps(DescribeNamedResourcesRequest request) throws ServiceException {
		checkInitialization();
		return MappingServiceUtilities.describeNamedMaps(request);
	}

	@Override
	public DescribeNamedLayerResponse describeNamedLayer(DescribeNamedResourceRequest request) throws ServiceException {
		checkInitialization();
		return MappingServiceUtilities.describeNamedLayer(request);
	}

	@Override
	public DescribeNamedLayersResponse describeNamedLayers(DescribeNamedResourcesRequest request) throws ServiceException {
		checkInitialization();
		return MappingServiceUtilities.describeNamedLayers(request);
	}

	@Override
	public DescribeNamedStyleResponse describeNamedStyle(DescribeNamedStyleRequest request) throws ServiceException {
		// describeNamedStyle is the only describe method that traces its request.
		SOAPUtilities.trace("Request: ", LOG, request);
		checkInitialization();
		return MappingServiceUtilities.describeNamedStyle(request);
	}

	@Override
	public DescribeNamedFeatureLabelSourceResponse describeNamedFeatureLabelSource(DescribeNamedResourceRequest request)
			throws ServiceException {
		checkInitialization();
		return MappingServiceUtilities.describeNamedFeatureLabelSource(request);
	}

	@Override
	public DescribeNamedFeatureLabelSourcesResponse describeNamedFeatureLabelSources(DescribeNamedResourcesRequest request)
			throws ServiceException {
		checkInitialization();
		return MappingServiceUtilities.describeNamedFeatureLabelSources(request);
	}
	
	@Override
	public ConvertPointToXYResponse convertPointToXY(final ConvertPointToXYRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);
		
		ConvertPointToXYResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertPointToXYResponse();
			response.setId(request.getId());

			// A map view is required even when the point list is empty; a missing view fails with
			// E032001 before anything else is examined.
			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			
			// A null or empty point list is not an error; the response then carries only the id.
			if (request.getPointList() != null && request.getPointList().getPoint().size() > 0) {
				List<IPoint> pointList = new ArrayList<IPoint>();
				for(Point point: request.getPointList().getPoint()) {
					pointList.add(GeometryUnmarshaller.unmarshal(point));
				}
				// Null is passed as the fallback view, whereas the named-map methods pass the
				// named map's stored view.
				com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
				// The conversion is a static call on MappingService, and the instance supplies
				// only the resolution. The positions are turned back into XY pairs in order.
				List<DirectPosition> dpList = MappingService.convertPointToXY(imapView, pointList);
				response.getXY().addAll(getXYs(dpList));
			}
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ConvertXYToPointResponse convertXYToPoint(final ConvertXYToPointRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ConvertXYToPointResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertXYToPointResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			
			// As in convertPointToXY, a missing or empty XY list just returns no points.
			if(request.getXYList() != null && request.getXYList().getXY().size() > 0) {
				List<DirectPosition> dpList = getDirectPositions(request.getXYList().getXY());
				com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
				// Each resulting IPoint is marshalled to a wire Point and appended directly to the
				// response's own list.
				List<IPoint> pointList = MappingService.convertXYToPoint(imapView, dpList);
				List<Point> points = response.getPoint();
				for(IPoint point: pointList) {
					points.add(GeometryMarshaller.marshal(point));
				}
			}
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ConvertXYToLineStringResponse convertXYToLineString(final ConvertXYToLineStringRequest request)
			throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ConvertXYToLineStringResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertXYToLineStringResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			// A line string needs at least two positions. A missing list or a single XY fails with
			// E032003 before the view is unmarshalled.
			if (request.getXYList() == null || request.getXYList().getXY().size() < 2) {
				throw new MappingRuntimeException("E032003");
			}

			List<DirectPosition>dpList = getDirectPositions(request.getXYList().getXY());
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// Every given position is used; for example, three XY pairs give a line string with
			// three vertices.
			ILineString linestring = MappingService.convertXYToLineString(imapView, dpList);
			response.setLineString(GeometryMarshaller.marshal(linestring));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ConvertXYToEnvelopeResponse convertXYToEnvelope(final ConvertXYToEnvelopeRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ConvertXYToEnvelopeResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertXYToEnvelopeResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			// Two positions are the minimum here; when more are sent, all of them are passed to
			// convertXYToEnvelope.
			if (request.getXYList() == null || request.getXYList().getXY().size() < 2) {
				throw new MappingRuntimeException("E032004");
			}

			List<DirectPosition> dpList = getDirectPositions(request.getXYList().getXY());
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			Envelope envlp = MappingService.convertXYToEnvelope(imapView, dpList);
			response.setEnvelope(GeometryMarshaller.marshal(envlp));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ConvertXYToPolygonResponse convertXYToPolygon(final ConvertXYToPolygonRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ConvertXYToPolygonResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertXYToPolygonResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			// A polygon needs at least three positions: three XY pairs are accepted, while two
			// fail with E032006.
			if (request.getXYList() == null || request.getXYList().getXY().size() < 3) {
				throw new MappingRuntimeException("E032006");
			}

			List<DirectPosition> dpList = getDirectPositions(request.getXYList().getXY());
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			IPolygon polygon = MappingService.convertXYToPolygon(imapView, dpList);
			response.setPolygon(GeometryMarshaller.marshal(polygon));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public GetLengthResponse getLength(final GetLengthRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		GetLengthResponse response = null;
		try {
			this.checkInitialization();

			response = new GetLengthResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}
			// Checks run in the order view, then at least two positions, then unit, so the first
			// missing item decides the error code.
			if (request.getXYList() == null || request.getXYList().getXY().size() < 2) {
				throw new MappingRuntimeException("E032007");
			}
			if (request.getUnit() == null) {
				throw new MappingRuntimeException("E032027");
			}

			// Here the view is unmarshalled before the positions, the reverse of the convert
			// methods; neither step uses the other's result.
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			List<DirectPosition> dpList = getDirectPositions(request.getXYList().getXY());
			LinearUnit unit = UnitUnmarshaller.unmarshal(request.getUnit());
			// The requested unit goes into getLength, and the returned Length is marshalled into
			// the wire distance.
			Length result = MappingService.getLength(imapView, dpList, unit);
			response.setLength(UnitMarshaller.marshal(result));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public RenderNamedMapResponse renderNamedMap(final RenderNamedMapRequest request) throws ServiceException {
		
		SOAPUtilities.trace("Request: ", LOG, request);
		
		RenderNamedMapResponse response = null;
		try {
			this.checkInitialization();

			response = new RenderNamedMapResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// Blank names are rejected too: a name of spaces trims to length 0 and fails with
			// E032002, just as null does.
			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			// The mime type is checked before the named map is loaded, so an unsupported type
			// fails with E033008 naming it and nothing is rendered.
			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			// The named map comes with its own stored view, which is passed to the unmarshaller
			// along with the request's view.
			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			// The return-image flag is forwarded to the renderer, and the rendered map is
			// marshalled together with the request's original view.
			RenderedMap renderedMap = m_service.renderMap(imapView, map.getMap(), request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public RenderInlineNamedMapResponse renderInlineNamedMap(final RenderInlineNamedMapRequest request) throws ServiceException {
		
		SOAPUtilities.trace("Request: ", LOG, request);
		
		RenderInlineNamedMapResponse response = null;
		try {
			this.checkInitialization();

			response = new RenderInlineNamedMapResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// getAny holds the DOM element of the inline map definition; when it is null the
			// request fails with E032069.
			InlineNamedMap mapName = request.getInlineNamedMap();
			if (mapName.getAny() == null) {
				throw new MappingRuntimeException("E032069");				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			// The element is serialized back to XML text and read by readInlineMap, which returns
			// a map and view in the same form as getNamedMap.
			String xmlBlob = transformNamedMapDefinition(mapName.getAny());
			IMapAndView map = m_service.readInlineMap(xmlBlob);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			RenderedMap renderedMap = m_service.renderMap(imapView, map.getMap(), request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	/**
	 * Serializes the element's parent node, not the element itself, to a string without an XML
	 * declaration. A null element fails with E032070, and any failure during the transform also
	 * fails with E032070, this time carrying the cause.
	 */
	private String transformNamedMapDefinition(final Element element) {
		if (element == null) {
			throw new MappingRuntimeException("E032070");
		}
		// toString is read before try-with-resources closes the StringWriter, and closing a
		// StringWriter has no effect on its contents.
		try (StringWriter buffer = new StringWriter()) {
			// A new factory and identity Transformer are made on each call; newTransformer with no
			// stylesheet copies the source as it is.
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			Transformer transformer = transformerFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			transformer.transform(new DOMSource(element.getParentNode()), new StreamResult(buffer));
			return buffer.toString();
		} catch (Exception ex) {
			throw new MappingRuntimeException("E032070", ex);
		}
	}

	@Override
	public RenderNamedMapWithOverlayResponse renderNamedMapWithOverlay(final RenderNamedMapWithOverlayRequest request)
			throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		RenderNamedMapWithOverlayResponse response = null;
		try {
			this.checkInitialization();

			response = new RenderNamedMapWithOverlayResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			// The overlays are unmarshalled into core layers here, while their combined bounds are
			// collected for use when the request's view has no bounds.
			List<ILayer> layerList = new ArrayList<ILayer>();
			Envelope bounds = null;
			if (request.getOverlayList() != null) {
				// Label sources found while unmarshalling the overlays are collected in this label layer;
				// it is put in front of the layer list if it ends up with any.
				LabelLayer labelLayer = new LabelLayer();
				// The generator is created per request, and each overlay takes its next id.
				IDGenerator id = new IDGenerator("Overlay_ID");
				for (Layer layer : request.getOverlayList().getOverlay()) {
					ILayer newLayer = LayerUnmarshaller.unmarshal(layer, labelLayer);
					// Get the bounds of the layers to calculate center point and set zoom level.
					Envelope layerBounds = getBounds(newLayer);
					// The id is set after the bounds are read; getBounds does not use it.
					newLayer.setLayerId(id.nextID());
					// The first overlay's envelope seeds the total even when it is null; a null
					// total is replaced by the next layer's envelope the same way, and later null
					// envelopes are skipped.
					if (bounds == null) {
						bounds = layerBounds;
					} else {
						if (layerBounds != null) {
							bounds.extend(layerBounds);
						}
					}
					layerList.add(newLayer);
				}
				// At index 0 the label layer precedes every overlay in the list given to the
				// renderer. It is added only when at least one label source was collected.
				if (!labelLayer.getLabelSources().isEmpty()) {
					layerList.add(0, labelLayer);
				}
			}

			// Only a BoundsMapView with null bounds gets bounds filled in; any other view type, or
			// a bounds view that already has bounds, is used as sent.
			if (mapView instanceof BoundsMapView && ((BoundsMapView) mapView).getBounds() == null) {
				// Without explicit bounds, enlarge the overlay bounds by 20%,
				// or fall back to the envelope of the whole named map.
				if (bounds != null) {
					// For example, overlays spanning 100 by 50 map units, scaled by 1.2 on both
					// axes, give a view extent of 120 by 60.
					bounds.scale(1.2, 1.2);
				} else {
					// With no overlay bounds (no overlays, or only layers without bounds) the
					// whole named map's envelope is used; the same named map is fetched again
					// below for rendering.
					IMap imap = m_service.getNamedMap(mapName).getMap();
					bounds = MapViewUtilities.getMapEnvelope(imap);
				}
				// Writes the bounds into the request's own view object, so both the unmarshal
				// below and the marshalled response see them.
				MapViewUtilities.setBounds((BoundsMapView) mapView, bounds);
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			// The named map and the overlay list, with the label layer first when present, go
			// together to renderNamedMapWithOverlay.
			RenderedMap renderedMap = m_service.renderNamedMapWithOverlay(imapView, map.getMap(), layerList, request.getImageMimeType(),
					request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public RenderMapResponse renderMap(final RenderMapRequest request) throws ServiceException {
		
		SOAPUtilities.trace("Request: ", LOG, request);
		
		RenderMapResponse response = null;
		try {
			this.checkInitialization();

			response = new RenderMapResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// The map must be present and hold at least one layer; an empty layer list fails with
			// E032011 before rendering.
			Map map = request.getMap();
			if (map == null) {
				throw new MappingRuntimeException("E032010");
			}
			if (map.getLayer().size() == 0) {
				throw new MappingRuntimeException("E032011");
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			// There is no stored view for an ad-hoc map, so the fallback view is null.
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// Messages collects notes raised while MapUnmarshaller reads the map; the unmarshaller
			// also receives the response. They are attached only when at least one was added, so a
			// map that produces none leaves the field unset.
			Messages messages = new Messages();
			IMap imap = MapUnmarshaller.unmarshal(map, response, messages);
			RenderedMap renderedMap = m_service.renderMap(imapView, imap, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));

			if (!messages.getMessage().isEmpty()) {
				response.setMessages(messages);
			}
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public RenderMapResponse renderMapRest(RestRenderMapRequest request) throws ServiceException {
		// Uses a plain toString trace with no id. Faults are built with a null locale because this
		// method passes none.
		LOG.trace("Request: " + request);
		try {
			this.checkInitialization();

			com.zalberio.midev.feature.MapView mapView
					= MapViewUnmarshaller.unmarshal(request.getMapView(), m_service.getMapResolution(), null);

			// The map arrives as GeoJSON and goes through the shared GeoJSON unmarshaller, so this
			// method runs none of the SOAP path's view, layer-count or mime-type checks and
			// gathers no messages.
			IMap map = m_mapUnmarshaller.unmarshalRest(request.getMap());

			RenderedMap renderedMap = m_service.renderMap(mapView, map, request.getImageType(), request.isReturnImage());

			RenderMapResponse response = new RenderMapResponse();
			// Marshalled without the request view, unlike the SOAP render paths.
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap));
			return response;
		} catch (Exception ex) {
			throw createServiceException(ex, null);
		}
	}

	@Override
	public GetNamedMapLegendsResponse getNamedMapLegends(GetNamedMapLegendRequest request) throws ServiceException {
		LOG.trace("Request: " + request);
		try {
			this.checkInitialization();

			// A null or blank named map fails with E032002 before the legend settings are read.
			if (request.getNamedMap() == null || request.getNamedMap().trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			LegendRequest legend = request.getLegend();
			// A legend request without a resolution uses the service's configured getMapResolution
			// value instead.
			Integer mapResolution = legend.getMapResolution();
			if (mapResolution == null) {
				mapResolution = m_service.getMapResolution();
			}
			
			// Width and height go through createPaperDimension, so a zero side is defaulted or
			// mirrored from the other.
			PaperDimension dim = createPaperDimension(legend.getLegendImageWidth(),legend.getLegendImageHeight());
			List<LegendData> legendDatas = m_service.getNamedMapLegends(request.getNamedMap(), dim, mapResolution
					, legend.shouldIgnoreLegendOverrideVisibility());
			
			
			GetNamedMapLegendsResponse namedMapLegendsResponse = new GetNamedMapLegendsResponse();
			// Each LegendData becomes a SOAP Legend encoded for the request's mime type.
			List<Legend> legends = getSOAPLegends(legendDatas, request.getMimeType());
			
			namedMapLegendsResponse.getLegend().addAll(legends);
			
			return namedMapLegendsResponse;
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
	}

	/**
	 * One marshaller for the given mime type converts every entry, keeping the order; an empty
	 * input gives an empty list.
	 */
	private List<Legend> getSOAPLegends(List<LegendData> legendDatas, String mimeType) {
		LegendDataMarshaller legendDataMarshaller = new LegendDataMarshaller(mimeType);
		List<Legend> legendList = new ArrayList<Legend>();
		for (LegendData legendData : legendDatas) {
			// Convert the legend data into SOAP legends
			Legend legend = legendDataMarshaller.toLegend(legendData);
			legendList.add(legend);
		}
		return legendList;
	}

	@Override
	public GetMapCenterResponse getMapCenter(final GetMapCenterRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		GetMapCenterResponse response = null;
		try {
			this.checkInitialization();

			response = new GetMapCenterResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// The center is read from the unmarshalled view, whichever kind of view was sent.
			Point center = GeometryMarshaller.marshal(imapView.getCenter());
			response.setMapCenter(center);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public GetMapScaleResponse getMapScale(final GetMapScaleRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		GetMapScaleResponse response = null;
		try {
			this.checkInitialization();

			response = new GetMapScaleResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// Math.round on a double returns a long: a computed scale of 25000.4 becomes 25000,
			// and 25000.5 becomes 25001.
			double scale = MapViewUtilities.getScale(imapView);
			response.setMapScale(Math.round(scale));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public GetMapZoomLevelResponse getMapZoomLevel(final GetMapZoomLevelRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		GetMapZoomLevelResponse response = null;
		try {
			this.checkInitialization();

			response = new GetMapZoomLevelResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// The view's zoom Length is converted into the requested unit, or meters when none is
			// given; for example, a zoom of 2 kilometers with no unit comes back as 2000 meters.
			Length boundsWidth = imapView.getZoom();
			boundsWidth = Length.convert(boundsWidth, UnitUnmarshaller.unmarshal(request.getUnit() == null ? DistanceUnit.METER : request.getUnit()));
			Distance level = UnitMarshaller.marshal(boundsWidth);
			response.setZoomLevel(level);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public GetMapBoundsResponse getMapBounds(final GetMapBoundsRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		GetMapBoundsResponse response = null;
		try {
			this.checkInitialization();

			response = new GetMapBoundsResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), null);
			// getView supplies the view's envelope, which is marshalled as the bounds.
			response.setBounds(GeometryMarshaller.marshal(imapView.getView()));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ConvertMapViewResponse convertMapView(final ConvertMapViewRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ConvertMapViewResponse response = null;
		try {
			this.checkInitialization();

			response = new ConvertMapViewResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			if (request.getTargetMapView() == null) {
				throw new MappingRuntimeException("E032008");
			}

			MapView targetMapView;
			// The target is chosen by comparing against three MapViewName constants, and any other
			// value fails with E032009. Each helper builds the new view from the source view and
			// the service resolution.
			if (MapViewName.ZOOM_AND_CENTER_MAP_VIEW.equals(request.getTargetMapView())) {
				targetMapView = MapViewUtilities.getZoomAndCenterMapView(mapView,m_service.getMapResolution());
			} else if (MapViewName.SCALE_AND_CENTER_MAP_VIEW.equals(request.getTargetMapView())) {
				targetMapView = MapViewUtilities.getScaleAndCenterMapView(mapView,m_service.getMapResolution());
			} else if (MapViewName.BOUNDS_MAP_VIEW.equals(request.getTargetMapView())) {
				targetMapView = MapViewUtilities.getBoundsMapView(mapView,m_service.getMapResolution());
			} else {
				throw new MappingRuntimeException("E032009");
			}
			// The target view is unmarshalled once more only to compute its affine transform,
			// which is stored on the view returned to the caller.
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(targetMapView, m_service.getMapResolution(), null);
			targetMapView.setAffineTransform(AffineTransformMarshaller.marshal(imapView.getTransform()));
			response.setMapView(targetMapView);
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ZoomNamedMapByScaleResponse zoomNamedMapByScale(final ZoomNamedMapByScaleRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ZoomNamedMapByScaleResponse response = null;
		try {
			this.checkInitialization();

			response = new ZoomNamedMapByScaleResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// Only a zero scale is rejected here; any other value is passed to zoomMapByScale as
			// it is.
			double scale = request.getZoomScale();
			if (scale == 0) {
				throw new MappingRuntimeException("E032012");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			RenderedMap renderedMap = m_service.zoomMapByScale(imapView, map.getMap(), scale, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ZoomNamedMapByLevelResponse zoomNamedMapByLevel(final ZoomNamedMapByLevelRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ZoomNamedMapByLevelResponse response = null;
		try {
			this.checkInitialization();

			response = new ZoomNamedMapByLevelResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// A missing zoom level fails with E032013; the distance is turned into a Length only
			// after the named map is loaded.
			Distance distance = request.getZoomLevel();
			if (distance == null) {
				throw new MappingRuntimeException("E032013");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			Length zoom = UnitUnmarshaller.unmarshal(distance);
			RenderedMap renderedMap = m_service.zoomMapByLevel(imapView, map.getMap(), zoom, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public ZoomNamedMapByWindowResponse zoomNamedMapByWindow(final ZoomNamedMapByWindowRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		ZoomNamedMapByWindowResponse response = null;
		try {
			this.checkInitialization();

			response = new ZoomNamedMapByWindowResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// The envelope and both of its corners are required; if any of the three is missing
			// the request fails with E032014.
			if (request.getXYEnvelope() == null || request.getXYEnvelope().getXY1() == null || request.getXYEnvelope().getXY2() == null) {
				throw new MappingRuntimeException("E032014");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			// The first and second corners reach zoomMapByWindow in that order; they are not
			// sorted or swapped here.
			XY ll = request.getXYEnvelope().getXY1();
			XY ru = request.getXYEnvelope().getXY2();
			DirectPosition posll = new DirectPosition(ll.getX(), ll.getY());
			DirectPosition posru = new DirectPosition(ru.getX(), ru.getY());
			RenderedMap renderedMap = m_service.zoomMapByWindow(imapView, map.getMap(), posll, posru, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public PanNamedMapByXYResponse panNamedMapByXY(final PanNamedMapByXYRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		PanNamedMapByXYResponse response = null;
		try {
			this.checkInitialization();

			response = new PanNamedMapByXYResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// Both ends of the pan are required, and either one missing fails with E032015.
			XY from = request.getPanFrom();
			XY to = request.getPanTo();
			if (from == null || to == null) {
				throw new MappingRuntimeException("E032015");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002", request.getImageMimeType());				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008", request.getImageMimeType());				
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			// The from and to positions are passed to panMapByXY exactly as given.
			DirectPosition posfrom = new DirectPosition(from.getX(), from.getY());
			DirectPosition posto = new DirectPosition(to.getX(), to.getY());
			RenderedMap renderedMap = m_service.panMapByXY(imapView, map.getMap(), posfrom, posto, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}

	@Override
	public PanNamedMapByCenterResponse panNamedMapByCenter(final PanNamedMapByCenterRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		PanNamedMapByCenterResponse response = null;
		try {
			this.checkInitialization();

			response = new PanNamedMapByCenterResponse();
			response.setId(request.getId());

			MapView mapView = request.getMapView();
			if (mapView == null) {
				throw new MappingRuntimeException("E032001");
			}

			// The center point must also carry a position; a point without pos fails with E032016.
			Point center = request.getMapCenter();
			if (center == null || center.getPos() == null) {
				throw new MappingRuntimeException("E032016");
			}

			String mapName = request.getNamedMap();
			if (mapName == null || mapName.trim().length() == 0) {
				throw new MappingRuntimeException("E032002");				
			}

			List<String> mimeTypes = m_service.listMapImageMimeTypes();
			if (!mimeTypes.contains(request.getImageMimeType())) {
				throw new MappingRuntimeException("E033008");				
			}

			IMapAndView map = m_service.getNamedMap(mapName);
			com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(mapView, m_service.getMapResolution(), map.getView());
			// The wire point is unmarshalled into a core point and passed to panMapByCenter.
			IPoint newcenter = GeometryUnmarshaller.unmarshal(center);
			RenderedMap renderedMap = m_service.panMapByCenter(imapView, map.getMap(), newcenter, request.getImageMimeType(), request.isReturnImage());
			response.setMapImage(RenderedMapMarshaller.marshal(renderedMap, mapView));
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
		return response;
	}
	
	@Override
	public String getConfigLocation() {
		// Only a NamedConfigurationManager exposes a location, so any other manager gives null.
		// The location is returned with a leading slash: "mapping/config" becomes
		// "/mapping/config", while "/mapping" stays unchanged.
		String location = null;
		if (m_configManager instanceof NamedConfigurationManager) {
			location = ((NamedConfigurationManager) m_configManager).getConfigLocation();
			location = StringUtils.prependIfMissing(location, "/");
		}
		return location;
	}

	@Override
	public void dispose() {
		// Disposes the current service only if one was ever built; m_service and m_config are not
		// cleared.
		if (m_service != null) {
			m_service.dispose();
		}
	}

	/**
	 * Sets this class's loader as the thread's context class loader before the reload, so anything
	 * loaded through the context loader during reload resolves against this class's loader. The
	 * service is not rebuilt here; the next checkInitialization sees the reloaded configuration
	 * and rebuilds if it is not equal to m_config.
	 */
	public void requireInitialization(final Iterable<IConfigurationReader> readers) {
		Thread.currentThread().setContextClassLoader(MappingServiceProxy.class.getClassLoader());
		m_configManager.reload();
	}

	/**
	 * Legends for a named map with override visibility not ignored, sized through
	 * createPaperDimension and encoded for the given format.
	 */
	private List<Legend> getLegends(String namedMap, int w, int h, String format, int mapResolution) {
		PaperDimension dim = createPaperDimension(w,h);
		List<LegendData> legendDatas = m_service.getNamedMapLegends(namedMap, dim, mapResolution,false);
		return getSOAPLegends(legendDatas, format);
	}

	/**
	 * Turns a wire map's layers into a new core map, giving each an id from a generator seeded
	 * with "ID", and asks the service for that map's legends without rendering it. Unmarshalling
	 * errors propagate to the caller's catch block.
	 */
	private List<LegendData> getLegendDatas(final Map map, int w, int h,Integer mapResolution, boolean ignoreLegendOverride) throws Exception {
		PaperDimension dim = createPaperDimension(w, h);
		com.zalberio.midev.mapping.Map imap = new com.zalberio.midev.mapping.Map();
		List<Layer> layers = map.getLayer();
		// Collects label sources found while unmarshalling the layers.
		LabelLayer labelLayer = new LabelLayer();
		IDGenerator id = new IDGenerator("ID");
		for(Layer layer: layers) {
			ILayer newLayer = LayerUnmarshaller.unmarshal(layer, labelLayer);
			newLayer.setLayerId(id.nextID());
			imap.getLayers().add(newLayer);
		}
		return m_service.getMapLegends(imap, dim, mapResolution, ignoreLegendOverride);
	}

	/**
	 * if w is 0 and h is 0 , 
	 *    use default size 16*16 else use the specified size.
	 * else
	 *    if w is 0 , set w=h 
	 *    else if h is 0 , set h = w
	 * @param w
	 * @param h
	 * @return
	 */
	private PaperDimension createPaperDimension(int w, int h) {
		// Worked cases: (0,0) gives 16 by 16; (0,24) gives 24 by 24; (30,0) gives 30 by 30;
		// (30,24) stays 30 by 24. Negative values pass through unchanged.
		if(w==0 && h==0){
			h = 16;
			w = 16;
		}else{
			if(w == 0)
				w = h;
			else if(h == 0)
				h = w;
		}

		// The size is always in PaperUnit.PIXEL.
		return new PaperDimension(w, h, PaperUnit.PIXEL);	}

	@Override
	public GetMapLegendsResponse getMapLegends(GetMapLegendRequest request) throws ServiceException {
		LOG.trace("Request: " + request);
		try {
			this.checkInitialization();

			// A missing map definition fails with E032002, the same code the named-map methods use
			// for a missing name.
			if (request.getMap() == null) {
				throw new MappingRuntimeException("E032002");				
			}
			
			LegendRequest legend = request.getLegend();
			
			Integer mapResolution = legend.getMapResolution();
			if(mapResolution == null) {
				mapResolution = m_service.getMapResolution();
			}
			
			// getLegendDatas unmarshals the wire layers and applies createPaperDimension to the
			// legend image size.
			List<LegendData> legendDatas = getLegendDatas(request.getMap(), legend.getLegendImageWidth(), legend.getLegendImageHeight(),mapResolution, legend.shouldIgnoreLegendOverrideVisibility());
			GetMapLegendsResponse mapLegendsResponse = new GetMapLegendsResponse();
			List<Legend> legends = getSOAPLegends(legendDatas, request.getMimeType());
			mapLegendsResponse.getLegend().addAll(legends);
			return mapLegendsResponse;
		} catch(Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
	}

	@Override
	public GetMapLegendsResponse getMapLegendsRest(RestGetMapLegendRequest request) throws ServiceException {
		LOG.trace("Request: " + request);
		try {
			this.checkInitialization();

			if (request.getMap() == null) {
				throw new MappingRuntimeException("E032002");
			}

			LegendRequest legend = request.getLegend();

			Integer mapResolution = legend.getMapResolution();
			if(mapResolution == null) {
				mapResolution = m_service.getMapResolution();
			}

			// Width and height are Integer objects here and are unboxed when passed to
			// createPaperDimension.
			Integer w = legend.getLegendImageWidth();
			Integer h = legend.getLegendImageHeight();

			// Same GeoJSON path as renderMapRest; the resulting map goes straight to
			// getMapLegends, with no id assignment done here.
			IMap map = m_mapUnmarshaller.unmarshalRest(request.getMap());
			List<LegendData> legendDatas = m_service.getMapLegends(map, createPaperDimension(w, h), mapResolution
					, legend.shouldIgnoreLegendOverrideVisibility());
			GetMapLegendsResponse mapLegendsResponse = new GetMapLegendsResponse();
			List<Legend> legends = getSOAPLegends(legendDatas, request.getMimeType());
			mapLegendsResponse.getLegend().addAll(legends);
			return mapLegendsResponse;
		} catch(Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
	}

	@Override
	public GetNamedMapWithOverlayLegendResponse getNamedMapWithOverlayLegend(final GetNamedMapWithOverlayLegendRequest request) throws ServiceException {
		SOAPUtilities.trace("Request: ", LOG, request);

		try {
			this.checkInitialization();

			// The response is created before validation so it can carry the id; it is returned
			// only on success.
			GetNamedMapWithOverlayLegendResponse response = new GetNamedMapWithOverlayLegendResponse();
			response.setId(request.getId());

			if (request.getNamedMap() == null || request.getNamedMap().trim().length() == 0) {
				throw new MappingRuntimeException("E032002");
			}
			Integer mapResolution = request.getMapResolution();
			if (mapResolution == null) {
				mapResolution = m_service.getMapResolution();
			}
			OverlayList overLayList = request.getOverlayList();
			// The overlay layers are copied into a new wire Map below so getLegendDatas can
			// unmarshal them like a full map definition.
			List<Layer> layerList = overLayList.getOverlay();
			// Copy the overlay layers into a map
			Map map = new Map();
			for (Layer layer : layerList) {
				map.getLayer().add(layer);
			}
			// Get the Named Map Legend
			List<Legend> legends = getLegends(request.getNamedMap(), request.getLegendImageWidth(),
					request.getLegendImageHeight(), request.getImageMimeType(),mapResolution);
			// Get the Overlay Legend
			List<LegendData> legendDatas = getLegendDatas(map, request.getLegendImageWidth(), request.getLegendImageHeight(),mapResolution, false);
			// Named-map legends are added first and overlay legends after them, so the response
			// lists them in that order. Both sets use the request's image mime type and legend
			// size, and neither ignores override visibility.
			List<Legend> overLayLegends = getSOAPLegends(legendDatas, request.getImageMimeType());
			response.getLegend().addAll(legends);
			response.getLegend().addAll(overLayLegends);
			return response;
		} catch (Exception ex) {
			throw createServiceException(ex, request.getLocale());
		}
	}

	/**
	 * Logs the full stack trace only at debug level, then has MappingServiceUtilities build a
	 * fault for the locale and wraps it with the original message and cause. The exception is
	 * returned, not thrown, so callers write throw createServiceException(...).
	 */
	private ServiceException createServiceException(Exception ex, String locale) {
		if ( LOG.isDebugEnabled() ) LOG.debug(ex.getMessage(), ex);
		MapInfoDeveloperException fault = MappingServiceUtilities.wrapException(ex, locale);
		return new ServiceException(ex.getMessage(), fault, ex);		
	}

	/**
	 * Double-checked rebuild. The unsynchronized equals keeps the usual path free of locking, and
	 * the second equals inside the lock stops two threads that both saw a change from each
	 * building a service.
	 */
	private void checkInitialization() {
		// A change is detected only through equals, so a manager that returns an equal
		// configuration object never triggers a rebuild.
		IMappingConfiguration config = m_configManager.getConfig();
		if (!config.equals(m_config)) {
			synchronized (this) {
				try {
					if (!config.equals(m_config)) {
						MappingService oldService = m_service;
						// The new service is published before the old one is disposed, and
						// m_config is written last. If the constructor throws, m_service and
						// m_config keep their old values and the next request tries again.
						m_service = new MappingService(config);
						if (oldService != null) {
							LOG.debug("Dispose old Mapping Service instance...");
							oldService.dispose();
						}
						m_config = config;
					}
					// Logged whenever the locked path runs, including when another thread had
					// already finished the rebuild.
					LOG.debug("MAPPING: Mapping Service is initialized.");
				} catch (MappingRuntimeException exp) {
					LOG.fatal("MAPPING: Mapping Service failed to initialize.", exp);
					throw exp;
				} catch (Exception exp) {
					exp.printStackTrace();
					LOG.fatal("MAPPING: Mapping Service failed to initialize.", exp);
					throw new MappingRuntimeException("E031001", new Object[] {exp.getMessage(), exp});
				}
			}
		}
	}
	
	@Override
	public File getImagesDirectory() {
		// Both cache readers go through checkInitialization, so they use the service for the
		// current configuration.
		checkInitialization();
		return m_service.getImagesDirectory();
	}

	@Override
	public byte[] getImageFromCache(String key) {
		checkInitialization();
		return m_service.getImageFromCache(key);
	}

	@Override
	public void putImageIntoCache(String key, byte[] data) {
		// Relies on m_service having been built by an earlier call, and writes into the cache of
		// whichever service is current at that moment.
		m_service.putImageIntoCache(key, data);
	}

	@Override
	public boolean isMapRenderableWithCoordSys(final IsMapRenderableWithCoordSysRequest request) {
		checkInitialization();
		// The request's coordinate system value is resolved by the default CoordSysFactory, and
		// the renderability test is left to the service.
		IMapAndView map = m_service.getNamedMap(request.getNamedMap());
		CoordSys coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(request.getCoordSys());
		return m_service.isRenderableWithCoordSys(map.getMap(), coordSys);
	}

	@Override
	public boolean isTableRenderableWithCoordSys(final IsTableRenderableWithCoordSysRequest request) {
		checkInitialization();
		// Lookup failures become E032082 through getNamedTable, and a table that
		// DefaultViewProvider reports as not renderable fails with E032081 before any coordinate
		// system work.
		ITable table = getNamedTable(request.getNamedTable());
		if (!DefaultViewProvider.isRenderable(table)) {
			throw new MappingRuntimeException("E032081");
		}
		CoordSys coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(request.getCoordSys());
		// The coordinate system is tested against the column the table would be drawn from by
		// default.
		String defaultRenderColumn = com.zalberio.midev.mapping.service.MapViewUtilities.getDefaultRenderColumn(table);
		return m_service.isRenderableWithCoordSys(table, defaultRenderColumn, coordSys);
	}

	@Override
	public boolean isLayerRenderableWithCoordSys(final IsLayerRenderableWithCoordSysRequest request) {
		checkInitialization();
		// The named layer is taken from the service itself, not from MappingServiceUtilities.
		ILayer layer = m_service.getNamedLayer(request.getNamedLayer());
		CoordSys coordSys = CoordSysFactory.getDefaultCoordSysFactory().getCoordSys(request.getCoordSys());
		return m_service.isRenderableWithCoordSys(layer, coordSys);
	}

	@Override
	public MapImageResponse renderTable(final RenderTableRequest renderTableRequest) throws ServiceException {
		// Turns the table into a one-layer RenderMapRequest and calls renderMap. renderMap runs
		// checkInitialization again and applies its own view, map and mime-type checks and
		// exception wrapping. The new request carries no id.
		checkInitialization();
		// The table is unmarshalled here only to test renderability and derive a default view; the
		// map below holds the wire table reference, which renderMap unmarshals again.
		ITable table = TableUnmarshaller.unmarshal(renderTableRequest.getNamedTable());
		if (!DefaultViewProvider.isRenderable(table)) {
			throw new MappingRuntimeException("E032081");
		}
		RenderMapRequest renderMapRequest = new RenderMapRequest();
		renderMapRequest.setImageMimeType(renderTableRequest.getImageMimeType());
		renderMapRequest.setLocale(renderTableRequest.getLocale());
		renderMapRequest.setReturnImage(renderTableRequest.isReturnImage());
		
		MapView mapView = renderTableRequest.getMapView();
		// When the caller sent a DefaultMapView, the table's default zoom-and-center view is used
		// instead, with the caller's width, height and unit.
		mapView = mergeMapView(mapView, DefaultViewProvider.getDefaultZoomAndCenter(table));
		renderMapRequest.setMapView(mapView);

		Map map = new Map();
		FeatureLayer layer = new FeatureLayer();
		layer.setTable(renderTableRequest.getNamedTable());
		map.getLayer().add(layer);
		renderMapRequest.setMap(map);
		return renderMap(renderMapRequest);
	}

	@Override
	public MapImageResponse renderLayer(final RenderLayerRequest renderLayerRequest) throws ServiceException {
        checkInitialization();
        ILayer layer;
        try {
            // Unmarshalled with no label layer, and any failure, including a layer that is not
            // renderable, is reported as E032081.
            layer = LayerUnmarshaller.unmarshal(renderLayerRequest.getNamedLayer(), null);
            if (!layer.isRenderable()) {
                throw new MappingRuntimeException("E032081");
            }
        } catch (Exception e) {
            throw new MappingRuntimeException("E032081");
        }
        RenderMapRequest renderMapRequest = new RenderMapRequest();
        renderMapRequest.setImageMimeType(renderLayerRequest.getImageMimeType());
        renderMapRequest.setLocale(renderLayerRequest.getLocale());
        renderMapRequest.setReturnImage(renderLayerRequest.isReturnImage());

        MapView mapView = renderLayerRequest.getMapView();
        mapView = mergeMapView(mapView, DefaultViewProvider.getDefaultZoomAndCenter(layer));
        renderMapRequest.setMapView(mapView);

        Map map = new Map();
        // The request's own layer object, not the unmarshalled one, goes into the map, so
        // renderMap unmarshals it again.
        map.getLayer().add(renderLayerRequest.getNamedLayer());
        renderMapRequest.setMap(map);
        return renderMap(renderMapRequest);
    }

	/**
	 * Any exception from the resource lookup is reported as E032082 with the table name.
	 */
	private ITable getNamedTable(final String namedTable) {
		try {
			return MappingServiceUtilities.getResource(namedTable, ITable.class);
		} catch (Exception e) {
			throw new MappingRuntimeException("E032082", namedTable);
		}
	}

	/**
	 * Only a DefaultMapView request view is replaced: its height, width and unit are copied onto
	 * the default view, which is returned. Any other view type, or a null default, returns the
	 * request view unchanged. For example, a DefaultMapView of 800 by 600 combined with a table's
	 * default zoom and center gives that zoom and center at 800 by 600 in the request's unit.
	 */
	private MapView mergeMapView(MapView from, MapView to) {
		if (!(from instanceof DefaultMapView)) {
			return from;
		}
		if (to == null) {
			return from;
		}
		// The default view object passed in is modified in place.
		to.setHeight(from.getHeight());
		to.setWidth(from.getWidth());
		to.setUnit(from.getUnit());
		return to;
	}
	
}
