/*
 * Converts layer definitions read from the repository into REST JSON layers, field by field. A
 * feature layer keeps its table path and optional style name as named references; a label layer
 * keeps its sources in order, named sources as their path and feature sources through
 * marshalLabelSource. Nothing is read from the repository here, so the result refers to the same
 * resources the definition names.
 */
package com.zalberio.midev.service.mapping.geojson.v1;

import com.zalberio.midev.persistence.json.jackson.style.MapBasicFontStyle;
import com.zalberio.midev.persistence.json.jackson.style.NamedStyle;
import com.zalberio.midev.service.common.json.mapping.layer.v1.FeatureLabelSource;
import com.zalberio.midev.service.common.json.mapping.layer.v1.FeatureLayer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.LabelLayer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.LabelSource;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLabelSource;
import com.zalberio.midev.service.common.json.table.v1.NamedTable;

/**
 * Makes the REST JSON layers and label sources of their definitions. Tables, styles and named label
 * sources stay references by path.
 */
public final class GeoJsonLayerMarshaller {

	private GeoJsonLayerMarshaller() {
	}

	public static Layer marshal(com.zalberio.midev.service.mapping.definition.layer.Layer layer) {
		Layer result;
		// Any definition that is not a FeatureLayer goes to the else branch and is cast to
		// LabelLayer, the only other kind the map definition's XML binding produces.
		if (layer instanceof com.zalberio.midev.service.mapping.definition.layer.FeatureLayer) {
			com.zalberio.midev.service.mapping.definition.layer.FeatureLayer definition =
					(com.zalberio.midev.service.mapping.definition.layer.FeatureLayer) layer;
			FeatureLayer featureLayer = new FeatureLayer();
			featureLayer.setTable(namedTable(definition.getTable()));
			// Without a style the JSON layer gets no style at all, not an empty named style.
			if (definition.getStyle() != null) {
				NamedStyle style = new NamedStyle();
				style.setName(definition.getStyle());
				featureLayer.setStyle(style);
			}
			result = featureLayer;
		} else {
			LabelLayer labelLayer = new LabelLayer();
			for (com.zalberio.midev.service.mapping.definition.layer.LabelSource source
					: ((com.zalberio.midev.service.mapping.definition.layer.LabelLayer) layer).getLabelSources()) {
				if (source instanceof com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource) {
					NamedLabelSource namedLabelSource = new NamedLabelSource();
					// The path is copied into the name unresolved; GeoJsonLayerUnmarshaller later
					// reads the label source from the repository by this name.
					namedLabelSource.setName(((com.zalberio.midev.service.mapping.definition.layer.NamedLabelSource) source).getPath());
					labelLayer.getLabelSources().add(namedLabelSource);
				} else {
					labelLayer.getLabelSources().add(marshalLabelSource(
							(com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource) source));
				}
			}
			result = labelLayer;
		}
		// The description is set once here, for both branches.
		result.setDescription(layer.getDescription());
		return result;
	}

	public static LabelSource marshalLabelSource(com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource source) {
		FeatureLabelSource labelSource = new FeatureLabelSource();
		labelSource.setTable(namedTable(source.getTable()));
		labelSource.setLabelExpression(source.getLabelExpression());
		// The font is optional; each of its attributes is copied as is, so a missing size stays
		// null.
		if (source.getFont() != null) {
			MapBasicFontStyle font = new MapBasicFontStyle();
			font.setName(source.getFont().getName());
			font.setSize(source.getFont().getSize());
			font.setColor(source.getFont().getColor());
			labelSource.setFont(font);
		}
		return labelSource;
	}

	/**
	 * Wraps a repository path as a NamedTable; a null path gives a table with a null name.
	 */
	private static NamedTable namedTable(String path) {
		NamedTable table = new NamedTable();
		table.setName(path);
		return table;
	}
}
