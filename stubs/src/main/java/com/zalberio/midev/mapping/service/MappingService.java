// Stand-in for the engine's mapping service: conversions through a view, and the renderer.
package com.zalberio.midev.mapping.service;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.ILineString;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.IPolygon;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.geometry.impl.LineString;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.geometry.impl.Polygon;
import com.zalberio.midev.image.ImageUtilities;
import com.zalberio.midev.mapping.IFeatureLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.mapping.IMapAndView;
import com.zalberio.midev.mapping.MapDefinitionReader;
import com.zalberio.midev.mapping.TableLayer;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.mapping.labeling.ILabelLayer;
import com.zalberio.midev.mapping.labeling.LabelSource;
import com.zalberio.midev.mapping.legend.LegendData;
import com.zalberio.midev.repository.ResourceRepository;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.style.AreaStyle;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class MappingService {

	private final IMappingConfiguration m_config;
	private final ImageCache m_imageCache;

	public MappingService(IMappingConfiguration config) {
		m_config = config;
		m_imageCache = new ImageCache(config.getImagesDirectory());
	}

	public List<String> listNamedMaps() {
		return ResourceRepository.getInstance().list("NamedMap");
	}

	public List<String> listNamedLayers() {
		return ResourceRepository.getInstance().list("FeatureLayer", "LabelLayer");
	}

	public List<String> listMapImageMimeTypes() {
		return m_config.getMapImageMimeTypes();
	}

	public int getMapResolution() {
		return m_config.getMapResolution();
	}

	public File getImagesDirectory() {
		return m_imageCache.getDirectory();
	}

	public byte[] getImageFromCache(String key) {
		return m_imageCache.get(key);
	}

	public void putImageIntoCache(String key, byte[] data) {
		m_imageCache.put(key, data);
	}

	/** The stand-in holds no open resources: its cache lives in files. */
	public void dispose() {
	}

	public IMapAndView getNamedMap(String name) {
		return MapDefinitionReader.readNamedMap(name, getMapResolution());
	}

	/** The first NamedMap element in the XML text, read as a named map file is. */
	public IMapAndView readInlineMap(String xml) {
		return MapDefinitionReader.readMap(xml, getMapResolution());
	}

	public ILayer getNamedLayer(String name) {
		return MapDefinitionReader.readNamedLayer(name);
	}

	/**
	 * An image of the view in the MIME type: the view's background, then each feature layer's
	 * geometries in its colour. A default view is first fitted to the whole map. Unless the image is
	 * returned, it goes into the image cache and the result carries its URL.
	 */
	public RenderedMap renderMap(MapView view, IMap map, String mimeType, boolean returnImage) {
		view = fit(view, map);
		BufferedImage image = new BufferedImage(view.getWidthInPixels(), view.getHeightInPixels(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		AreaStyle background = view.getDisplayOptions().getBackgroundStyle();
		if (background != null && background.getFillColor() != null) {
			g.setColor(background.getColor());
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
		}
		AffineTransform transform = view.getTransform();
		for (ILayer layer : map.getLayers()) {
			if (layer instanceof IFeatureLayer && layer.isRenderable()) {
				draw(g, transform, view.getCoordSys(), (IFeatureLayer) layer);
			}
		}
		g.dispose();
		byte[] bytes = ImageUtilities.write(image, mimeType);
		if (returnImage) {
			return new RenderedMap(bytes, null, mimeType, view);
		}
		String key = UUID.randomUUID().toString().replace("-", "") + "." + ImageUtilities.getImageType(mimeType);
		m_imageCache.put(key, bytes);
		return new RenderedMap(null, m_config.getImageURLPrefix() + key, mimeType, view);
	}

	public RenderedMap renderNamedMapWithOverlay(MapView view, IMap map, List<ILayer> overlays, String mimeType, boolean returnImage) {
		com.zalberio.midev.mapping.Map all = new com.zalberio.midev.mapping.Map();
		all.getLayers().addAll(map.getLayers());
		all.getLayers().addAll(overlays);
		return renderMap(view, all, mimeType, returnImage);
	}

	public RenderedMap zoomMapByScale(MapView view, IMap map, double scale, String mimeType, boolean returnImage) {
		view = fit(view, map);
		Length zoom = MapView.scaleToZoom(scale, view.getPaperDimension(), LinearUnit.METER, view.getResolution());
		return renderMap(newView(view, view.getCenter(), zoom), map, mimeType, returnImage);
	}

	public RenderedMap zoomMapByLevel(MapView view, IMap map, Length zoom, String mimeType, boolean returnImage) {
		view = fit(view, map);
		return renderMap(newView(view, view.getCenter(), zoom), map, mimeType, returnImage);
	}

	/** The view of the window between two pixel corners. */
	public RenderedMap zoomMapByWindow(MapView view, IMap map, DirectPosition xy1, DirectPosition xy2, String mimeType,
			boolean returnImage) {
		view = fit(view, map);
		List<IPoint> corners = convertXYToPoint(view, Arrays.asList(xy1, xy2));
		MapView window = new MapView(new Envelope(corners.get(0).getPosition(), corners.get(1).getPosition(),
				corners.get(0).getSpatialInfo()), view.getPaperDimension(), view.getResolution());
		window.getDisplayOptions().setBackgroundStyle(view.getDisplayOptions().getBackgroundStyle());
		return renderMap(window, map, mimeType, returnImage);
	}

	/** Moves the map so that what was at pixel from is at pixel to. */
	public RenderedMap panMapByXY(MapView view, IMap map, DirectPosition from, DirectPosition to, String mimeType,
			boolean returnImage) {
		view = fit(view, map);
		List<IPoint> points = convertXYToPoint(view, Arrays.asList(from, to));
		DirectPosition a = points.get(0).getPosition();
		DirectPosition b = points.get(1).getPosition();
		DirectPosition c = view.getCenter().getPosition();
		IPoint center = new Point(view.getCenter().getSpatialInfo(), new DirectPosition(c.getX() - b.getX() + a.getX(), c.getY() - b.getY() + a.getY()));
		return renderMap(newView(view, center, view.getZoom()), map, mimeType, returnImage);
	}

	public RenderedMap panMapByCenter(MapView view, IMap map, IPoint center, String mimeType, boolean returnImage) {
		view = fit(view, map);
		return renderMap(newView(view, center, view.getZoom()), map, mimeType, returnImage);
	}

	public List<LegendData> getNamedMapLegends(String name, PaperDimension size, int resolution, boolean ignoreLegendOverrideVisibility) {
		return getMapLegends(getNamedMap(name).getMap(), size, resolution, ignoreLegendOverrideVisibility);
	}

	/**
	 * One legend per feature layer, titled by its description and named by its id, with one row: the
	 * table's name and a swatch of the given size filled with the layer's colour. The stand-in has no
	 * legend row overrides, so ignoreLegendOverrideVisibility changes nothing.
	 */
	public List<LegendData> getMapLegends(IMap map, PaperDimension size, int resolution, boolean ignoreLegendOverrideVisibility) {
		List<LegendData> result = new ArrayList<LegendData>();
		for (ILayer layer : map.getLayers()) {
			if (layer instanceof IFeatureLayer) {
				BufferedImage swatch = new BufferedImage(size.getWidthInPixels(resolution), size.getHeightInPixels(resolution),
						BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = swatch.createGraphics();
				g.setColor(((IFeatureLayer) layer).getStyleColor());
				g.fillRect(0, 0, swatch.getWidth(), swatch.getHeight());
				g.dispose();
				LegendData legend = new LegendData(layer.getDescription(), layer.getLayerId());
				legend.getRows().add(new LegendData.Row(((IFeatureLayer) layer).getTable().getName(), swatch));
				result.add(legend);
			}
		}
		return result;
	}

	public boolean isRenderableWithCoordSys(IMap map, CoordSys coordSys) {
		for (ILayer layer : map.getLayers()) {
			if (!isRenderableWithCoordSys(layer, coordSys)) {
				return false;
			}
		}
		return true;
	}

	public boolean isRenderableWithCoordSys(ITable table, String column, CoordSys coordSys) {
		return column != null && table.getCoordSys() != null && table.getCoordSys().convertsInto(coordSys);
	}

	/** A layer is renderable with the system when every table it draws from is. */
	public boolean isRenderableWithCoordSys(ILayer layer, CoordSys coordSys) {
		List<ITable> tables = new ArrayList<ITable>();
		if (layer instanceof TableLayer) {
			tables.add(((TableLayer) layer).getTable());
		} else if (layer instanceof ILabelLayer) {
			for (LabelSource source : ((ILabelLayer) layer).getLabelSources()) {
				tables.add(source.getTable());
			}
		}
		for (ITable table : tables) {
			if (!isRenderableWithCoordSys(table, MapViewUtilities.getDefaultRenderColumn(table), coordSys)) {
				return false;
			}
		}
		return true;
	}

	/** A default view fitted to the whole map; any other view as it is. */
	private static MapView fit(MapView view, IMap map) {
		if (!view.isDefault()) {
			return view;
		}
		Envelope bounds = map.getBounds();
		if (bounds == null) {
			throw new MappingRuntimeException("E032081");
		}
		MapView fitted = new MapView(bounds, view.getPaperDimension(), view.getResolution());
		fitted.getDisplayOptions().setBackgroundStyle(view.getDisplayOptions().getBackgroundStyle());
		return fitted;
	}

	private static MapView newView(MapView view, IPoint center, Length zoom) {
		MapView result = new MapView(center, zoom, view.getPaperDimension(), view.getResolution());
		result.getDisplayOptions().setBackgroundStyle(view.getDisplayOptions().getBackgroundStyle());
		return result;
	}

	/**
	 * Draws each geometry through the transform: a point as a dot, a line as a stroke, a polygon
	 * filled in the layer's colour and outlined darker.
	 */
	private static void draw(Graphics2D g, AffineTransform transform, CoordSys coordSys, IFeatureLayer layer) {
		ITable table = layer.getTable();
		String column = MapViewUtilities.getDefaultRenderColumn(table);
		Color color = layer.getStyleColor();
		for (java.util.Map<String, Object> row : table.getRows()) {
			Object value = row.get(column);
			if (!(value instanceof Shape)) {
				continue;
			}
			Path2D.Double path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
			boolean closed = false;
			double[] c = new double[6];
			for (PathIterator it = ((Shape) value).getPathIterator(null); !it.isDone(); it.next()) {
				int segment = it.currentSegment(c);
				if (segment == PathIterator.SEG_CLOSE) {
					path.closePath();
					closed = true;
					continue;
				}
				DirectPosition dp = table.getCoordSys().convert(new DirectPosition(c[0], c[1]), coordSys);
				Point2D p = transform.transform(new Point2D.Double(dp.getX(), dp.getY()), null);
				if (segment == PathIterator.SEG_MOVETO) {
					path.moveTo(p.getX(), p.getY());
				} else {
					path.lineTo(p.getX(), p.getY());
				}
			}
			g.setColor(color);
			if (value instanceof Rectangle2D) {
				Point2D p = path.getCurrentPoint();
				g.fill(new Ellipse2D.Double(p.getX() - 4, p.getY() - 4, 8, 8));
			} else if (closed) {
				g.fill(path);
				g.setColor(color.darker());
				g.draw(path);
			} else {
				g.draw(path);
			}
		}
	}

	/** Each point, converted into the view's coordinate system, as a pixel position of the view. */
	public static List<DirectPosition> convertPointToXY(MapView view, List<IPoint> points) {
		AffineTransform transform = view.getTransform();
		List<DirectPosition> result = new ArrayList<DirectPosition>();
		for (IPoint point : points) {
			DirectPosition dp = point.getSpatialInfo().getCoordSys().convert(point.getPosition(), view.getCoordSys());
			Point2D pixel = transform.transform(new Point2D.Double(dp.getX(), dp.getY()), null);
			result.add(new DirectPosition(pixel.getX(), pixel.getY()));
		}
		return result;
	}

	/** Each pixel position of the view as a point in the view's coordinate system. */
	public static List<IPoint> convertXYToPoint(MapView view, List<DirectPosition> xys) {
		SpatialInfo spatialInfo = new SpatialInfo(view.getCoordSys());
		List<IPoint> result = new ArrayList<IPoint>();
		for (DirectPosition dp : toMap(view, xys)) {
			result.add(new Point(spatialInfo, dp));
		}
		return result;
	}

	public static ILineString convertXYToLineString(MapView view, List<DirectPosition> xys) {
		return new LineString(new SpatialInfo(view.getCoordSys()), toMap(view, xys));
	}

	/** The envelope around all the positions. */
	public static Envelope convertXYToEnvelope(MapView view, List<DirectPosition> xys) {
		return Envelope.around(toMap(view, xys), new SpatialInfo(view.getCoordSys()));
	}

	/** The polygon whose ring runs through the positions and is closed. */
	public static IPolygon convertXYToPolygon(MapView view, List<DirectPosition> xys) {
		return new Polygon(new SpatialInfo(view.getCoordSys()), toMap(view, xys));
	}

	/**
	 * The length of the line through the pixel positions: the sum of its segments, great-circle in a
	 * coordinate system of degrees, planar in one of metres.
	 */
	public static Length getLength(MapView view, List<DirectPosition> xys, LinearUnit unit) {
		CoordSys coordSys = view.getCoordSys();
		List<DirectPosition> positions = toMap(view, xys);
		double meters = 0;
		for (int i = 1; i < positions.size(); i++) {
			DirectPosition a = positions.get(i - 1);
			DirectPosition b = positions.get(i);
			meters += coordSys.isDegrees() ? greatCircle(a, b) : Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
		}
		return Length.convert(new Length(meters, LinearUnit.METER), unit);
	}

	/** The haversine distance in metres between two longitude/latitude positions. */
	private static double greatCircle(DirectPosition a, DirectPosition b) {
		double lat1 = Math.toRadians(a.getY());
		double lat2 = Math.toRadians(b.getY());
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b.getX() - a.getX()) / 2), 2);
		return 2 * CoordSys.EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}

	private static List<DirectPosition> toMap(MapView view, List<DirectPosition> xys) {
		AffineTransform inverse;
		try {
			inverse = view.getTransform().createInverse();
		} catch (NoninvertibleTransformException e) {
			throw new IllegalStateException("The view has no area", e);
		}
		List<DirectPosition> result = new ArrayList<DirectPosition>();
		for (DirectPosition xy : xys) {
			Point2D p = inverse.transform(new Point2D.Double(xy.getX(), xy.getY()), null);
			result.add(new DirectPosition(p.getX(), p.getY()));
		}
		return result;
	}
}
