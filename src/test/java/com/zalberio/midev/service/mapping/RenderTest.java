/*
 * Renders, zooms and pans the sample maps through the SOAP client and fetches images over REST,
 * then checks the images pixel by pixel and the returned map views by arithmetic. Most SOAP tests
 * start from a request helper that sets a view, PNG output, image return and, for named map
 * requests, the World map; each test then overrides what it needs. Colour checks use the LAND and
 * DEFAULT constants from the base class together with the has scan. View checks convert between
 * metres, kilometres, miles and degrees using the base class's DEGREE.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalberio.midev.service.featurecollection.v1.Feature;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollection;
import com.zalberio.midev.service.featurecollection.v1.FeatureCollectionMetadata;
import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Pos;
import com.zalberio.midev.service.mapping.v1.BarLayer;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.DefaultMapView;
import com.zalberio.midev.service.mapping.v1.FeatureLabelSource;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.InlineNamedMap;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.LineLinkageLayer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.MapImage;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.NamedMapRequest;
import com.zalberio.midev.service.mapping.v1.OverlayList;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByCenterRequest;
import com.zalberio.midev.service.mapping.v1.PanNamedMapByXYRequest;
import com.zalberio.midev.service.mapping.v1.PieLayer;
import com.zalberio.midev.service.mapping.v1.RenderInlineNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapRequest;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapResponse;
import com.zalberio.midev.service.mapping.v1.RenderNamedMapWithOverlayRequest;
import com.zalberio.midev.service.mapping.v1.RenderRequest;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.XY;
import com.zalberio.midev.service.mapping.v1.XYEnvelope;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByLevelRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByScaleRequest;
import com.zalberio.midev.service.mapping.v1.ZoomNamedMapByWindowRequest;
import com.zalberio.midev.service.mapping.ws.v1.MapImageURLUtilities;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface;
import com.zalberio.midev.service.style.v1.AreaStyle;
import com.zalberio.midev.service.table.v1.MemoryTable;
import com.zalberio.midev.service.table.v1.NamedTable;
import com.zalberio.midev.service.units.v1.Distance;
import com.zalberio.midev.service.units.v1.DistanceUnit;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * Images of the sample maps, tables and layers, over SOAP and REST. The usual view shows 1000 km
 * (8.98 degrees) around 5,45 on 200 by 100 pixels.
 */
public class RenderTest extends ServerTestBase {

	/**
	 * The 1000 km zoom of the usual view expressed in degrees: 1,000,000 metres divided by DEGREE.
	 */
	private static final double DEGREES = 1000000 / DEGREE;

	private final MappingServiceInterface m_soap = soap();

	private static Distance distance(double value, DistanceUnit unit) {
		Distance distance = new Distance();
		distance.setValue(value);
		distance.setUom(unit);
		return distance;
	}

	private static XY xy(double x, double y) {
		XY xy = new XY();
		xy.setX(x);
		xy.setY(y);
		return xy;
	}

	/**
	 * Sets the paper size in pixels on any view and returns the same view for chaining.
	 */
	private static <T extends MapView> T paper(T view, int width, int height) {
		view.setWidth(width);
		view.setHeight(height);
		return view;
	}

	/**
	 * Only requests that are a NamedMapRequest get the World map; others, such as
	 * RenderMapRequest, are left without a map for the test to fill.
	 */
	private static <T extends RenderRequest> T request(T request, MapView view) {
		request.setMapView(view);
		request.setImageMimeType("image/png");
		request.setReturnImage(true);
		if (request instanceof NamedMapRequest) {
			((NamedMapRequest) request).setNamedMap("/Samples/NamedMaps/World");
		}
		return request;
	}

	/**
	 * The usual view: 1000 km wide around longitude 5, latitude 45, on 200 by 100 pixels.
	 */
	private static <T extends RenderRequest> T request(T request) {
		ZoomAndCenterMapView view = paper(new ZoomAndCenterMapView(), 200, 100);
		view.setMapCenter(point(5, 45, "EPSG:4326"));
		view.setZoomLevel(distance(1000, DistanceUnit.KILOMETER));
		return request(request, view);
	}

	private static NamedTable table(String name) {
		NamedTable table = new NamedTable();
		table.setName("/Samples/NamedTables/" + name);
		return table;
	}

	/**
	 * Scans every pixel column by column and stops at the first match; alpha is masked off so only
	 * red, green and blue are compared.
	 */
	private static boolean has(BufferedImage image, int rgb) {
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if ((image.getRGB(x, y) & 0xffffff) == rgb) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Throws ClassCastException if the returned view is not a zoom-and-center view, so it suits
	 * only requests that sent one.
	 */
	private static Pos center(MapImage image) {
		return ((ZoomAndCenterMapView) image.getMapView()).getMapCenter().getPos();
	}

	@Test
	public void rendersANamedMapOverRestOnTheAskedBackground() throws Exception {
		// bc=ffffee sets the background colour, which the top-left pixel is expected to show.
		Http response = get("maps/Samples/NamedMaps/World/image.png;w=400;h=300;bc=ffffee");
		assertEquals(200, response.status);
		assertEquals("image/png", response.type);
		BufferedImage image = image(response.bytes, 400, 300);
		assertEquals(0xffffee, image.getRGB(0, 0) & 0xffffff);
		assertTrue(has(image, LAND) && has(image, DEFAULT));
	}

	@Test
	public void rendersANamedTableAndLayerCentredOnTheirData() throws Exception {
		// A table on its own is drawn in DEFAULT, while the named layer Countries is drawn in LAND
		// only.
		Http table = get("internal/tables/Samples/NamedTables/Countries/image.gif;w=300;h=200");
		assertEquals("image/gif", table.type);
		assertTrue(has(image(table.bytes, 300, 200), DEFAULT));
		Http layer = get("internal/layers/Samples/NamedLayers/Countries/image.png;w=300;h=200");
		BufferedImage image = image(layer.bytes, 300, 200);
		assertTrue(has(image, LAND) && !has(image, DEFAULT));
		// An unknown named layer gives status 400.
		assertEquals(400, get("internal/layers/Samples/NamedLayers/Nowhere/image.png;w=300;h=200").status);
	}

	@Test
	public void cachesAnImageThatIsNotReturnedAndServesItFromItsUrl() throws Exception {
		RenderNamedMapRequest request = request(new RenderNamedMapRequest(), paper(new DefaultMapView(), 320, 240));
		// When the image is not returned, the service caches it and answers with a URL under
		// internal/imageCache instead.
		request.setReturnImage(false);
		MapImage mapImage = m_soap.renderNamedMap(request).getMapImage();
		assertEquals(null, mapImage.getImage());
		String url = mapImage.getImageURL();
		assertTrue(url, url.startsWith("http://localhost:" + port + "/rest/Spatial/MappingService/internal/imageCache/"));
		assertTrue(has(image(get(url).bytes, 320, 240), LAND));
		// A request over HTTPS keeps its host and port in the base URL as well.
		RenderNamedMapResponse response = new RenderNamedMapResponse();
		response.setMapImage(new MapImage());
		response.getMapImage().setImageURL("images/a.png");
		// One proxy implements the web service context, the message context and the servlet
		// request together: getRequestURL returns an HTTPS URL, and every other call returns the
		// proxy itself, so each lookup the helper chains through ends on the same object.
		MapImageURLUtilities.assembleImageURL(response, (WebServiceContext) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {WebServiceContext.class, MessageContext.class, HttpServletRequest.class}, (proxy, method, args) ->
				method.getName().equals("getRequestURL") ? new StringBuffer("https://localhost:8443/soap/MappingService") : proxy));
		// Only the scheme, host and port of the request URL are kept; its path
		// /soap/MappingService is dropped and the relative image path is appended.
		assertEquals("https://localhost:8443/images/a.png", response.getMapImage().getImageURL());
		// The default view is returned as the named map's view: centred on its layers, as wide as them.
		assertEquals(4.6, center(mapImage).getX(), 1e-9);
		assertEquals(27.8 * DEGREE, ((ZoomAndCenterMapView) mapImage.getMapView()).getZoomLevel().getValue(), 1e-3);
	}

	@Test
	public void rendersAnInlineNamedMap() throws Exception {
		InlineNamedMap inline = new InlineNamedMap();
		// The XML names only the Cities table and no style, so DEFAULT is expected and LAND is
		// not.
		inline.setAny(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
				"<NamedMap><Layers><FeatureLayer><Table>/Samples/NamedTables/Cities</Table></FeatureLayer></Layers></NamedMap>")))
				.getDocumentElement());
		// A default view shows the whole inline map.
		RenderInlineNamedMapRequest request = request(new RenderInlineNamedMapRequest(), paper(new DefaultMapView(), 200, 100));
		request.setInlineNamedMap(inline);
		BufferedImage image = image(m_soap.renderInlineNamedMap(request).getMapImage().getImage(), 200, 100);
		assertTrue(has(image, DEFAULT) && !has(image, LAND));
	}

	@Test
	public void fillsAMissingBoundsViewFromTheOverlaysOfEveryKind() throws Exception {
		// A bounds view with no bounds set leaves the service to compute them from the data.
		RenderNamedMapWithOverlayRequest request = request(new RenderNamedMapWithOverlayRequest(), paper(new BoundsMapView(), 200, 100));
		OverlayList overlays = new OverlayList();
		FeatureLayer cities = new FeatureLayer();
		cities.setTable(table("Cities"));
		BarLayer bars = new BarLayer();
		bars.setTable(table("Countries"));
		PieLayer pies = new PieLayer();
		pies.setTable(table("Cities"));
		LineLinkageLayer lines = new LineLinkageLayer();
		lines.setGeometryTable(table("Countries"));
		lines.setLinkageTable(table("Cities"));
		LabelLayer labels = new LabelLayer();
		FeatureLabelSource source = new FeatureLabelSource();
		source.setTable(table("Cities"));
		labels.getLabelSource().add(source);
		NamedLayer named = new NamedLayer();
		named.setName("/Samples/NamedLayers/CityLabels");
		// Six overlays, one of each kind: label, feature, bar, pie, line linkage and named layer,
		// each reading Cities or Countries.
		overlays.getOverlay().addAll(java.util.Arrays.asList(labels, cities, bars, pies, lines, named));
		request.setOverlayList(overlays);
		MapImage mapImage = m_soap.renderNamedMapWithOverlay(request).getMapImage();
		// The union of the tables (-9.3,36.7 to 18.5,54.9) grown by 20% is 33.36 by 21.84 degrees,
		// shown on a paper twice as wide as high.
		Pos[] corners = ((BoundsMapView) mapImage.getMapView()).getBounds().getPos().toArray(new Pos[2]);
		// The center is ((-9.3 + 18.5) / 2, (36.7 + 54.9) / 2) = (4.6, 45.8). On a 2:1 paper the
		// 21.84 degree height needs a width of 43.68, which is more than 33.36, so x spans 4.6 ±
		// 21.84 and y spans 45.8 ± 10.92.
		assertEquals(4.6 - 21.84, corners[0].getX(), 1e-9);
		assertEquals(45.8 + 10.92, corners[1].getY(), 1e-9);
		assertTrue(has(image(mapImage.getImage(), 200, 100), LAND));
	}

	@Test
	public void rendersAnInlineMapAndReportsTheLayerLeftOut() throws Exception {
		FeatureCollectionMetadata metadata = new FeatureCollectionMetadata();
		metadata.setCoordSys("EPSG:4326");
		Feature square = new Feature();
		// A 10 by 10 degree square around 5,45, so the middle pixel 100,50 of the usual view falls
		// inside it.
		square.setGeometry("{\"type\":\"Polygon\",\"coordinates\":[[[0,40],[10,40],[10,50],[0,50],[0,40]]]}");
		MemoryTable memory = new MemoryTable();
		memory.setFeatureCollection(new FeatureCollection());
		memory.getFeatureCollection().setMetadata(metadata);
		memory.getFeatureCollection().getFeature().add(square);
		AreaStyle red = new AreaStyle();
		red.setFill("#ff0000");
		FeatureLayer drawn = new FeatureLayer();
		drawn.setTable(memory);
		drawn.setStyle(red);
		FeatureLayer hidden = new FeatureLayer();
		hidden.setDescription("Hidden");
		// With renderable false the layer is left out of the image, so no DEFAULT Cities points
		// appear, and the message names the layer by its description.
		hidden.setRenderable(false);
		hidden.setTable(table("Cities"));
		RenderMapRequest request = request(new RenderMapRequest());
		request.setMap(new Map());
		request.getMap().getLayer().add(drawn);
		request.getMap().getLayer().add(hidden);
		RenderMapResponse response = m_soap.renderMap(request);
		BufferedImage image = image(response.getMapImage().getImage(), 200, 100);
		assertEquals(0xff0000, image.getRGB(100, 50) & 0xffffff);
		assertFalse(has(image, DEFAULT));
		assertEquals("E032083: The layer Hidden cannot be rendered and is left out.", response.getMessages().getMessage().get(0));
	}

	@Test
	public void zoomsAndReturnsTheNewView() throws Exception {
		ZoomNamedMapByScaleRequest byScale = request(new ZoomNamedMapByScaleRequest());
		byScale.setZoomScale(10000000);
		MapImage scaled = m_soap.zoomNamedMapByScale(byScale).getMapImage();
		// 200 pixels at 96 dpi are 0.0529 m of paper: 529 km at 1:10,000,000, in the unit asked.
		assertEquals(200 / 96.0 * 0.0254 * 10000, ((ZoomAndCenterMapView) scaled.getMapView()).getZoomLevel().getValue(), 1e-9);
		image(scaled.getImage(), 200, 100);

		ZoomNamedMapByLevelRequest byLevel = request(new ZoomNamedMapByLevelRequest());
		byLevel.setZoomLevel(distance(500, DistanceUnit.MILE));
		// The level comes back in kilometres, the unit of the usual view: 500 miles × 1.609344 =
		// 804.672 km.
		assertEquals(804.672, ((ZoomAndCenterMapView) m_soap.zoomNamedMapByLevel(byLevel).getMapImage().getMapView())
				.getZoomLevel().getValue(), 1e-9);

		ScaleAndCenterMapView scaleView = paper(new ScaleAndCenterMapView(), 200, 100);
		scaleView.setMapCenter(point(5, 45, "EPSG:4326"));
		scaleView.setScale(20000000);
		ZoomNamedMapByWindowRequest byWindow = request(new ZoomNamedMapByWindowRequest(), scaleView);
		XYEnvelope window = new XYEnvelope();
		window.setXY1(xy(0, 0));
		// Pixel corners 0,0 and 100,50 on a 200 by 100 paper mark the top left quarter.
		window.setXY2(xy(100, 50));
		byWindow.setXYEnvelope(window);
		// The top left quarter of the view: half as wide, so half the scale.
		ScaleAndCenterMapView zoomed = (ScaleAndCenterMapView) m_soap.zoomNamedMapByWindow(byWindow).getMapImage().getMapView();
		assertEquals(10000000, zoomed.getScale(), 1e-3);
		// The old view's width in degrees: 200 pixels at 96 dpi are 0.0529 m of paper, times the
		// 20,000,000 scale, divided by DEGREE.
		double width = 2e7 * 200 / 96 * 0.0254 / DEGREE;
		// The new center is the window's middle, pixel 50,25. One pixel is width / 200, so 50
		// pixels left of the old middle is width / 4 west and 25 pixels up is width / 8 north.
		assertEquals(5 - width / 4, zoomed.getMapCenter().getPos().getX(), 1e-9);
		assertEquals(45 + width / 8, zoomed.getMapCenter().getPos().getY(), 1e-9);
	}

	@Test
	public void pansByPixelsAndToACenter() throws Exception {
		PanNamedMapByXYRequest byXY = request(new PanNamedMapByXYRequest());
		byXY.setPanFrom(xy(100, 50));
		// Moving the point at pixel 100,50 to pixel 0,40 shifts the content 100 pixels left and 10
		// pixels up.
		byXY.setPanTo(xy(0, 40));
		// What was at the middle is now at the left edge: the center moves half a view east.
		Pos moved = center(m_soap.panNamedMapByXY(byXY).getMapImage());
		assertEquals(5 + DEGREES / 2, moved.getX(), 1e-9);
		// One pixel is DEGREES / 200, so 10 pixels up moves the center 10 × DEGREES / 200 =
		// DEGREES / 20 south.
		assertEquals(45 - DEGREES / 20, moved.getY(), 1e-9);

		PanNamedMapByCenterRequest byCenter = request(new PanNamedMapByCenterRequest());
		byCenter.setMapCenter(point(10, 50, "EPSG:4326"));
		MapImage panned = m_soap.panNamedMapByCenter(byCenter).getMapImage();
		// The center is set exactly as asked, hence the zero tolerance.
		assertEquals(10, center(panned).getX(), 0);
		image(panned.getImage(), 200, 100);
	}

	@Test
	public void rejectsIncompleteRenderRequests() throws Exception {
		// Each request lacks or breaks one part and must fail with its own code: a blank map name,
		// an unsupported image type, no map, an empty map, no scale, no level, a window or pan
		// with one corner, a center with no position, an inline map with no definition, and an
		// unknown map.
		RenderNamedMapRequest blank = request(new RenderNamedMapRequest());
		blank.setNamedMap(" ");
		assertFault("E032002", () -> m_soap.renderNamedMap(blank));
		RenderNamedMapRequest bitmap = request(new RenderNamedMapRequest());
		bitmap.setImageMimeType("image/bmp");
		assertFault("E033008", () -> m_soap.renderNamedMap(bitmap));
		// This request has no map, because the helper sets the World map only on named map
		// requests.
		assertFault("E032010", () -> m_soap.renderMap(request(new RenderMapRequest())));
		RenderMapRequest empty = request(new RenderMapRequest());
		empty.setMap(new Map());
		assertFault("E032011", () -> m_soap.renderMap(empty));
		assertFault("E032012", () -> m_soap.zoomNamedMapByScale(request(new ZoomNamedMapByScaleRequest())));
		assertFault("E032013", () -> m_soap.zoomNamedMapByLevel(request(new ZoomNamedMapByLevelRequest())));
		ZoomNamedMapByWindowRequest halfWindow = request(new ZoomNamedMapByWindowRequest());
		halfWindow.setXYEnvelope(new XYEnvelope());
		halfWindow.getXYEnvelope().setXY1(xy(0, 0));
		assertFault("E032014", () -> m_soap.zoomNamedMapByWindow(halfWindow));
		PanNamedMapByXYRequest halfPan = request(new PanNamedMapByXYRequest());
		halfPan.setPanFrom(xy(0, 0));
		assertFault("E032015", () -> m_soap.panNamedMapByXY(halfPan));
		PanNamedMapByCenterRequest noPos = request(new PanNamedMapByCenterRequest());
		noPos.setMapCenter(new Point());
		assertFault("E032016", () -> m_soap.panNamedMapByCenter(noPos));
		RenderInlineNamedMapRequest noDefinition = request(new RenderInlineNamedMapRequest());
		noDefinition.setInlineNamedMap(new InlineNamedMap());
		assertFault("E032069", () -> m_soap.renderInlineNamedMap(noDefinition));
		RenderNamedMapRequest missing = request(new RenderNamedMapRequest());
		missing.setNamedMap("/Samples/NamedMaps/Nowhere");
		assertFault("E033001", () -> m_soap.renderNamedMap(missing));
	}
}
