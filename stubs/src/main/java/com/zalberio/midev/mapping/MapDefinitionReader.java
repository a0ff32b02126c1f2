// Stand-in for the mapping engine's reader of named map, layer, label source and style definitions (DOM).
package com.zalberio.midev.mapping;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.mapping.labeling.LabelLayer;
import com.zalberio.midev.mapping.labeling.LabelSource;
import com.zalberio.midev.repository.ResourceRepository;
import com.zalberio.midev.style.AreaStyle;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;
import com.zalberio.midev.unit.PaperUnit;
import com.zalberio.midev.util.ColorUtilities;
import com.zalberio.midev.util.IDGenerator;

import java.awt.Color;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public final class MapDefinitionReader {

	/** The paper size of a named map's own view; a request's view replaces it. */
	private static final PaperDimension MAP_PAPER = new PaperDimension(640, 480, PaperUnit.PIXEL);

	private MapDefinitionReader() {
	}

	/**
	 * Reads the first NamedMap element of the text, which may be the element itself or a node that
	 * encloses it. The map's view is centred on the union of its layers' bounds and as wide as it.
	 */
	public static IMapAndView readMap(String xml, int resolution) {
		Element named = find(parse(xml), "NamedMap");
		if (named == null) {
			throw new MappingRuntimeException("E032070");
		}
		return readMap(named, resolution);
	}

	/**
	 * Reads the named map file at path; a file that holds no map is not found.
	 */
	public static IMapAndView readNamedMap(String path, int resolution) {
		Element named = parse(ResourceRepository.getInstance().readText(path, ".xml"));
		if (!name(named).equals("NamedMap")) {
			throw new MappingRuntimeException("E033001", path);
		}
		return readMap(named, resolution);
	}

	private static IMapAndView readMap(Element named, int resolution) {
		final Map map = new Map();
		IDGenerator id = new IDGenerator("ID");
		Element layers = child(named, "Layers");
		for (Node n = layers == null ? null : layers.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				ILayer layer = readLayer((Element) n);
				layer.setLayerId(id.nextID());
				map.getLayers().add(layer);
			}
		}
		Envelope bounds = map.getBounds();
		final MapView view = bounds == null ? null : new MapView(new Point(bounds.getSpatialInfo(), bounds.getCenter()),
				new Length(bounds.getWidth() * bounds.getCoordSys().getMetersPerUnit(), LinearUnit.METER), MAP_PAPER, resolution);
		return new IMapAndView() {
			public IMap getMap() {
				return map;
			}

			public MapView getView() {
				return view;
			}
		};
	}

	public static AbstractLayer readNamedLayer(String path) {
		return readLayer(parse(ResourceRepository.getInstance().readText(path, ".xml")));
	}

	/**
	 * The fill colour of a named AreaStyle, with its opacity as alpha.
	 */
	public static Color readStyleColor(String path) {
		Element style = parse(ResourceRepository.getInstance().readText(path, ".xml"));
		String opacity = text(style, "Opacity");
		return toColor(text(style, "Fill"), opacity == null ? null : Double.valueOf(opacity));
	}

	/**
	 * A "#rrggbb" fill with its opacity (0..1, null for opaque) as alpha.
	 */
	public static Color toColor(String fill, Double opacity) {
		return new AreaStyle(ColorUtilities.createColor(fill), opacity).getColor();
	}

	private static AbstractLayer readLayer(Element e) {
		AbstractLayer layer;
		if (name(e).equals("FeatureLayer")) {
			String style = text(e, "Style");
			layer = new FeatureLayer(null, table(text(e, "Table")), style == null ? null : readStyleColor(style));
		} else if (name(e).equals("LabelLayer")) {
			LabelLayer labelLayer = new LabelLayer();
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (name(n).equals("NamedLabelSource")) {
					labelLayer.getLabelSources().add(readNamedLabelSource(n.getTextContent().trim()));
				} else if (name(n).equals("FeatureLabelSource")) {
					labelLayer.getLabelSources().add(readLabelSource((Element) n));
				}
			}
			layer = labelLayer;
		} else {
			throw new MappingRuntimeException("E033002", e.getTagName());
		}
		layer.setDescription(text(e, "Description"));
		return layer;
	}

	public static LabelSource readNamedLabelSource(String path) {
		return readLabelSource(parse(ResourceRepository.getInstance().readText(path, ".xml")));
	}

	private static LabelSource readLabelSource(Element e) {
		return new LabelSource(table(text(e, "Table")), text(e, "LabelExpression"));
	}

	private static ITable table(String path) {
		return ResourceRepository.getInstance().read(path, ITable.class);
	}

	private static Element parse(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new MappingRuntimeException("E032070", e);
		}
	}

	private static Element find(Element e, String name) {
		if (name(e).equals(name)) {
			return e;
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			Element found = n instanceof Element ? find((Element) n, name) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (name(n).equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/**
	 * The element name without its namespace prefix, as an inline map may carry one.
	 */
	private static String name(Node n) {
		return n.getNodeName().substring(n.getNodeName().indexOf(':') + 1);
	}

	private static String text(Element e, String name) {
		Element child = child(e, name);
		return child == null ? null : child.getTextContent().trim();
	}
}
