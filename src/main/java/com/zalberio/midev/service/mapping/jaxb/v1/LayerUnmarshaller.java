/*
 * Converts v1 web-service layers into engine layers, one kind at a time. A named layer is read
 * from the repository; feature, bar, pie and line-linkage layers are built around tables converted
 * by TableUnmarshaller; and a label layer becomes a new engine label layer with one source per v1
 * source. After the branch, every result takes its renderable flag from the v1 layer, and feature
 * layer colours come from getColor.
 */
package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.mapping.AbstractLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.MapDefinitionReader;
import com.zalberio.midev.mapping.labeling.LabelLayer;
import com.zalberio.midev.mapping.labeling.LabelSource;
import com.zalberio.midev.service.mapping.v1.BarLayer;
import com.zalberio.midev.service.mapping.v1.FeatureLabelSource;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.LineLinkageLayer;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.PieLayer;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.style.v1.AreaStyle;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.style.v1.Style;
import com.zalberio.midev.table.jaxb.v1.TableUnmarshaller;

import java.awt.Color;

/**
 * Turns a v1 layer into an engine layer: named layers are read from the repository, the other kinds
 * are built from their tables and styles.
 */
public final class LayerUnmarshaller {

	private LayerUnmarshaller() {
	}

	/**
	 * A v1 label layer becomes an engine label layer of its own; no other v1 kind carries label
	 * sources, so labelLayer receives none.
	 */
	public static ILayer unmarshal(final Layer layer, final LabelLayer labelLayer) {
		AbstractLayer result;
		if (layer instanceof NamedLayer) {
			// The stored layer is used as read; the v1 layer's description is not applied to it.
			result = MapDefinitionReader.readNamedLayer(((NamedLayer) layer).getName());
		} else if (layer instanceof FeatureLayer) {
			FeatureLayer featureLayer = (FeatureLayer) layer;
			result = new com.zalberio.midev.mapping.FeatureLayer(layer.getDescription(),
					TableUnmarshaller.unmarshal(featureLayer.getTable()), getColor(featureLayer.getStyle()));
		} else if (layer instanceof BarLayer) {
			result = new com.zalberio.midev.mapping.layers.bar.BarLayer(layer.getDescription(),
					TableUnmarshaller.unmarshal(((BarLayer) layer).getTable()));
		} else if (layer instanceof PieLayer) {
			result = new com.zalberio.midev.mapping.layers.pie.PieLayer(layer.getDescription(),
					TableUnmarshaller.unmarshal(((PieLayer) layer).getTable()));
		} else if (layer instanceof LineLinkageLayer) {
			LineLinkageLayer lineLinkageLayer = (LineLinkageLayer) layer;
			// The geometry table comes before the linkage table in the constructor.
			result = new com.zalberio.midev.mapping.layers.linelinkage.LineLinkageLayer(layer.getDescription(),
					TableUnmarshaller.unmarshal(lineLinkageLayer.getGeometryTable()),
					TableUnmarshaller.unmarshal(lineLinkageLayer.getLinkageTable()));
		} else if (layer instanceof com.zalberio.midev.service.mapping.v1.LabelLayer) {
			LabelLayer newLabelLayer = new LabelLayer();
			newLabelLayer.setDescription(layer.getDescription());
			for (FeatureLabelSource source : ((com.zalberio.midev.service.mapping.v1.LabelLayer) layer).getLabelSource()) {
				// Each source keeps only its table and its label expression.
				newLabelLayer.getLabelSources().add(new LabelSource(TableUnmarshaller.unmarshal(source.getTable()), source.getLabelExpression()));
			}
			result = newLabelLayer;
		} else {
			// A null layer also ends here, with null as the detail; otherwise the detail is the
			// layer's Class object, not its simple name.
			throw new MappingRuntimeException("E033002", layer == null ? null : layer.getClass());
		}
		// For a named layer this overwrites the renderable flag it was read with.
		result.setRenderable(layer.isRenderable());
		return result;
	}

	/**
	 * The colour of a named or an area style; null (the engine's default) without a style.
	 */
	private static Color getColor(final Style style) {
		// A named style's colour is looked up in the repository by its name.
		if (style instanceof NamedStyle) {
			return MapDefinitionReader.readStyleColor(((NamedStyle) style).getName());
		}
		// An area style counts only when it has a fill, whose opacity goes with it into toColor;
		// an area style without a fill, and any other style, gives null.
		if (style instanceof AreaStyle && ((AreaStyle) style).getFill() != null) {
			return MapDefinitionReader.toColor(((AreaStyle) style).getFill(), ((AreaStyle) style).getOpacity());
		}
		return null;
	}
}
