/*
 * Checks the service's pixel-to-coordinate conversions, view measures and view conversions through
 * a SOAP proxy, and the REST zoomAndCenter, bbox and renderable endpoints through HTTP. Most
 * requests carry the view from europe(), so pixel() can predict exact answers by plain arithmetic,
 * and each expected error is checked by its fault code through assertFault. The REST tests feed
 * the output of one endpoint into another to show that they invert each other.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalberio.midev.service.geometries.v1.Envelope;
import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Pos;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.ConvertMapViewRequest;
import com.zalberio.midev.service.mapping.v1.ConvertPointToXYRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToEnvelopeRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToLineStringRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPointRequest;
import com.zalberio.midev.service.mapping.v1.ConvertXYToPolygonRequest;
import com.zalberio.midev.service.mapping.v1.DefaultMapView;
import com.zalberio.midev.service.mapping.v1.GetLengthRequest;
import com.zalberio.midev.service.mapping.v1.GetMapBoundsRequest;
import com.zalberio.midev.service.mapping.v1.GetMapCenterRequest;
import com.zalberio.midev.service.mapping.v1.GetMapScaleRequest;
import com.zalberio.midev.service.mapping.v1.GetMapZoomLevelRequest;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.MapViewName;
import com.zalberio.midev.service.mapping.v1.PointList;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.XY;
import com.zalberio.midev.service.mapping.v1.XYList;
import com.zalberio.midev.service.mapping.v1.XYListRequest;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface;
import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;

import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

/**
 * Conversions and views computed through the engine's view, over SOAP and REST. The usual view
 * shows 40 by 25 degrees (-10,35 to 30,60) on 800 by 500 pixels: 20 pixels a degree.
 */
public class ViewsTest extends ServerTestBase {

	/**
	 * Longitude then latitude, the x,y order that point() and pixel() expect.
	 */
	private static final double[] PARIS = {2.3522, 48.8566};
	private static final double[] MADRID = {-3.7038, 40.4168};
	private static final ObjectMapper JSON = new ObjectMapper();

	private final MappingServiceInterface m_soap = soap();

	/**
	 * Generic so that the caller gets its own view subtype back for chaining.
	 */
	private static <T extends MapView> T paper(T view) {
		view.setWidth(800);
		view.setHeight(500);
		return view;
	}

	/**
	 * The zoom is the view's width: 40 degrees of about 111.32 km, about 4452.8 km. Centred on 10
	 * east, it spans -10 to 30, and 500/800 of 40 degrees gives 25 degrees of height.
	 */
	private static ZoomAndCenterMapView europe() {
		ZoomAndCenterMapView view = paper(new ZoomAndCenterMapView());
		view.setMapCenter(point(10, 47.5, "EPSG:4326"));
		Distance zoom = new Distance();
		zoom.setValue(40 * DEGREE / 1000);
		zoom.setUom(DistanceUnit.KILOMETER);
		view.setZoomLevel(zoom);
		return view;
	}

	/**
	 * Coordinates come as x,y pairs; an odd count throws ArrayIndexOutOfBoundsException on xy[i +
	 * 1]. Every request gets the europe() view.
	 */
	private static <T extends XYListRequest> T xys(T request, double... xy) {
		request.setMapView(europe());
		request.setXYList(new XYList());
		for (int i = 0; i < xy.length; i += 2) {
			XY item = new XY();
			item.setX(xy[i]);
			item.setY(xy[i + 1]);
			request.getXYList().getXY().add(item);
		}
		return request;
	}

	/**
	 * 20 pixels a degree from the top-left corner (-10, 60), with y growing downward. Paris gives
	 * (12.3522 × 20, 11.1434 × 20) = (247.044, 222.868).
	 */
	private static double[] pixel(double[] lonLat) {
		return new double[] {(lonLat[0] + 10) * 20, (60 - lonLat[1]) * 20};
	}

	private static void assertPos(double x, double y, Pos pos) {
		assertEquals(x, pos.getX(), 1e-6);
		assertEquals(y, pos.getY(), 1e-6);
	}

	/**
	 * The EPSG:3857 origin is longitude 0, latitude 0, so it maps to (10 × 20, 60 × 20) = (200,
	 * 1200): below the 500-pixel image, since conversion does not clip.
	 */
	@Test
	public void convertsPointsOfEitherSystemToPixels() throws Exception {
		ConvertPointToXYRequest request = new ConvertPointToXYRequest();
		request.setId("p");
		request.setMapView(europe());
		request.setPointList(new PointList());
		request.getPointList().getPoint().add(point(PARIS[0], PARIS[1], "EPSG:4326"));
		request.getPointList().getPoint().add(point(0, 0, "EPSG:3857"));
		List<XY> xys = m_soap.convertPointToXY(request).getXY();
		assertEquals(pixel(PARIS)[0], xys.get(0).getX(), 1e-6);
		assertEquals(pixel(PARIS)[1], xys.get(0).getY(), 1e-6);
		assertEquals(200, xys.get(1).getX(), 1e-6);
		assertEquals(1200, xys.get(1).getY(), 1e-6);
	}

	/**
	 * The points come back in EPSG:4326 even though the request names no system.
	 */
	@Test
	public void convertsPixelsBackToThePoints() throws Exception {
		double[] xy = pixel(PARIS);
		List<Point> points = m_soap.convertXYToPoint(xys(new ConvertXYToPointRequest(), xy[0], xy[1])).getPoint();
		assertEquals("EPSG:4326", points.get(0).getSrsName());
		assertPos(PARIS[0], PARIS[1], points.get(0).getPos());
	}

	/**
	 * (0,0) is the top-left corner (-10, 60), and (400,500) is (10, 35). A single pixel gives
	 * fault E032003.
	 */
	@Test
	public void convertsPixelsToALineStringWithAtLeastTwo() throws Exception {
		List<Pos> pos = m_soap.convertXYToLineString(xys(new ConvertXYToLineStringRequest(), 0, 0, 400, 500)).getLineString().getPos();
		assertEquals(2, pos.size());
		assertPos(-10, 60, pos.get(0));
		assertPos(10, 35, pos.get(1));
		assertFault("E032003", () -> m_soap.convertXYToLineString(xys(new ConvertXYToLineStringRequest(), 0, 0)));
	}

	/**
	 * The envelope spans the minimum and maximum of all three pixels: x 0 to 400 gives longitudes
	 * -10 to 10, and y 500 to 0 gives latitudes 35 to 60. A single pixel gives E032004.
	 */
	@Test
	public void convertsPixelsToTheEnvelopeAroundAll() throws Exception {
		Envelope envelope = m_soap.convertXYToEnvelope(xys(new ConvertXYToEnvelopeRequest(), 200, 100, 0, 500, 400, 0)).getEnvelope();
		assertPos(-10, 35, envelope.getPos().get(0));
		assertPos(10, 60, envelope.getPos().get(1));
		assertFault("E032004", () -> m_soap.convertXYToEnvelope(xys(new ConvertXYToEnvelopeRequest(), 0, 0)));
	}

	/**
	 * Three pixels give four positions, because the ring is closed by repeating the first:
	 * (800,500) is (30, 35), and the last position is (-10, 60) again. Two pixels give E032006.
	 */
	@Test
	public void convertsPixelsToAClosedPolygon() throws Exception {
		List<Pos> ring = m_soap.convertXYToPolygon(xys(new ConvertXYToPolygonRequest(), 0, 0, 800, 0, 800, 500)).getPolygon().getPos();
		assertEquals(4, ring.size());
		assertPos(30, 35, ring.get(2));
		assertPos(-10, 60, ring.get(3));
		assertFault("E032006", () -> m_soap.convertXYToPolygon(xys(new ConvertXYToPolygonRequest(), 0, 0, 800, 0)));
	}

	/**
	 * The same pixels are measured in each unit, within 1 of 1054 km and 655 miles. A missing unit
	 * gives E032027, and a single pixel gives E032007.
	 */
	@Test
	public void measuresParisToMadridInTheUnitAsked() throws Exception {
		double[] p = pixel(PARIS);
		double[] m = pixel(MADRID);
		GetLengthRequest request = xys(new GetLengthRequest(), p[0], p[1], m[0], m[1]);
		request.setUnit(DistanceUnit.KILOMETER);
		assertEquals(1054, m_soap.getLength(request).getLength().getValue(), 1);
		request.setUnit(DistanceUnit.MILE);
		Distance miles = m_soap.getLength(request).getLength();
		assertEquals(655, miles.getValue(), 1);
		assertEquals(DistanceUnit.MILE, miles.getUom());
		request.setUnit(null);
		assertFault("E032027", () -> m_soap.getLength(request));
		assertFault("E032007", () -> m_soap.getLength(xys(new GetLengthRequest(), 0, 0)));
	}

	/**
	 * The bounds list the upper corner first; the centre is still the midpoint (10, 47.5). The
	 * scale is ground width over paper width: 4452780 m / 0.21167 m, about 21.04 million, and is
	 * compared exactly once rounded. The zoom level is in metres unless a unit is asked for; miles
	 * divide it by 1609.344.
	 */
	@Test
	public void computesCenterScaleZoomAndBoundsOfAView() throws Exception {
		BoundsMapView bounds = paper(new BoundsMapView());
		bounds.setBounds(new Envelope());
		bounds.getBounds().setSrsName("EPSG:4326");
		bounds.getBounds().getPos().add(point(30, 60, null).getPos());
		bounds.getBounds().getPos().add(point(-10, 35, null).getPos());
		GetMapCenterRequest center = new GetMapCenterRequest();
		center.setMapView(bounds);
		assertPos(10, 47.5, m_soap.getMapCenter(center).getMapCenter().getPos());

		GetMapScaleRequest scale = new GetMapScaleRequest();
		scale.setMapView(europe());
		// 800 pixels at the service's 96 dpi are 0.21167 m of paper.
		assertEquals(Math.round(40 * DEGREE / (800 / 96.0 * 0.0254)), m_soap.getMapScale(scale).getMapScale(), 0);

		GetMapZoomLevelRequest zoom = new GetMapZoomLevelRequest();
		zoom.setMapView(bounds);
		assertEquals(40 * DEGREE, m_soap.getMapZoomLevel(zoom).getZoomLevel().getValue(), 1e-6);
		zoom.setUnit(DistanceUnit.MILE);
		assertEquals(40 * DEGREE / 1609.344, m_soap.getMapZoomLevel(zoom).getZoomLevel().getValue(), 1e-6);

		GetMapBoundsRequest request = new GetMapBoundsRequest();
		request.setMapView(europe());
		Envelope envelope = m_soap.getMapBounds(request).getBounds();
		assertPos(-10, 35, envelope.getPos().get(0));
		assertPos(30, 60, envelope.getPos().get(1));
		// A request without a view gives E032001; a DefaultMapView gives E033018.
		assertFault("E032001", () -> m_soap.getMapBounds(new GetMapBoundsRequest()));
		request.setMapView(paper(new DefaultMapView()));
		assertFault("E033018", () -> m_soap.getMapBounds(request));
	}

	/**
	 * The transform maps longitude and latitude to pixels: x = 20 × lon + 200 and y = -20 × lat +
	 * 1200, so latitude 60 maps to row 0 and 35 to row 500. Converting that bounds view back gives
	 * a scale view with the same scale as getMapScale and the width 800. Target DEFAULT_MAP_VIEW
	 * gives E032009, and a null target gives E032008.
	 */
	@Test
	public void convertsAViewIntoAnotherKindWithItsTransform() throws Exception {
		ConvertMapViewRequest request = new ConvertMapViewRequest();
		request.setMapView(europe());
		request.setTargetMapView(MapViewName.BOUNDS_MAP_VIEW);
		BoundsMapView bounds = (BoundsMapView) m_soap.convertMapView(request).getMapView();
		assertPos(-10, 35, bounds.getBounds().getPos().get(0));
		assertEquals(20, bounds.getAffineTransform().getM00(), 1e-9);
		assertEquals(-20, bounds.getAffineTransform().getM11(), 1e-9);
		assertEquals(1200, bounds.getAffineTransform().getM12(), 1e-6);

		request.setMapView(bounds);
		request.setTargetMapView(MapViewName.SCALE_AND_CENTER_MAP_VIEW);
		ScaleAndCenterMapView scale = (ScaleAndCenterMapView) m_soap.convertMapView(request).getMapView();
		assertEquals(40 * DEGREE / (800 / 96.0 * 0.0254), scale.getScale(), 1e-3);
		assertEquals(800, (int) scale.getWidth());

		request.setTargetMapView(MapViewName.DEFAULT_MAP_VIEW);
		assertFault("E032009", () -> m_soap.convertMapView(request));
		request.setTargetMapView(null);
		assertFault("E032008", () -> m_soap.convertMapView(request));
	}

	/**
	 * b is minX,minY,maxX,maxY,srs, and the zoom comes back in METER. Passing that value back as z
	 * with " m" (%20 is the space), along with the centre, reproduces the bounds. A bbox without a
	 * system, or one in the unknown EPSG:9999, gives status 400.
	 */
	@Test
	public void restZoomAndCenterAndBboxAreInverses() throws Exception {
		Http http = get("zoomAndCenter.json?b=-10,35,30,60,EPSG:4326&w=800&h=500");
		assertEquals(200, http.status);
		JsonNode view = JSON.readTree(http.text());
		assertEquals(40 * DEGREE, view.at("/zoom/value").asDouble(), 1e-6);
		assertEquals("METER", view.at("/zoom/uom").asText());
		assertEquals(47.5, view.at("/center/y").asDouble(), 1e-9);

		JsonNode bounds = JSON.readTree(get("bbox.json?c=10,47.5,EPSG:4326&z=" + view.at("/zoom/value").asDouble() + "%20m&w=800&h=500").text());
		assertEquals(-10, bounds.at("/bounds/minX").asDouble(), 1e-9);
		assertEquals(60, bounds.at("/bounds/maxY").asDouble(), 1e-9);
		assertEquals("EPSG:4326", bounds.at("/bounds/srsName").asText());
		assertEquals(400, get("zoomAndCenter.json?b=-10,35&w=800&h=500").status);
		assertEquals(400, get("zoomAndCenter.json?b=-10,35,30,60,EPSG:9999&w=800&h=500").status);
	}

	@Test
	public void restBboxOfAScaleView() throws Exception {
		// The view is centred on the EPSG:3857 origin, so minX is minus half of that width, about
		// -1058.3 m.
		JsonNode bounds = JSON.readTree(get("bbox.json?c=0,0,EPSG:3857&s=10000&w=800&h=500").text());
		// At the service's 96 dpi, 800 pixels are 0.21167 m of paper: 2116.7 m at 1:10000.
		assertEquals(-800 / 96.0 * 0.0254 * 10000 / 2, bounds.at("/bounds/minX").asDouble(), 1e-6);
	}

	/**
	 * Maps, tables and layers can be asked about in a system. The World map does not render in
	 * EPSG:27700, and a style path gives 404.
	 */
	@Test
	public void restTellsWhetherAResourceRendersInASystem() throws Exception {
		assertEquals("{\"renderable\":true}", get("internal/renderable/EPSG:3857/maps/Samples/NamedMaps/World.json").text());
		assertEquals("{\"renderable\":true}", get("internal/renderable/EPSG:4326/tables/Samples/NamedTables/Cities.json").text());
		assertEquals("{\"renderable\":true}", get("internal/renderable/EPSG:3857/layers/Samples/NamedLayers/Cities.json").text());
		assertEquals("{\"renderable\":false}", get("internal/renderable/EPSG:27700/maps/Samples/NamedMaps/World.json").text());
		assertEquals(404, get("internal/renderable/EPSG:4326/styles/Samples/NamedStyles/Land.json").status);
	}
}
