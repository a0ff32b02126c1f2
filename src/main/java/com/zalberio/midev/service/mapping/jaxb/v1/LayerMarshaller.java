/*
 * Converts a layer definition into v1 web-service layers, returned as a list of at most one.
 * Feature layers keep their table and style names as references; each label source is first
 * resolved through the injected ILabelSourceResolver, so named and feature sources alike become v1
 * feature label sources carrying a table name and a label expression.
 */
package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.service.mapping.ILabelSourceResolver;
import com.zalberio.midev.service.mapping.definition.layer.LabelSource;
import com.zalberio.midev.service.mapping.v1.FeatureLabelSource;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.table.v1.NamedTable;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the v1 layers of a layer definition. The named label sources of a label layer are
 * resolved through the resolver that it is given.
 */
public class LayerMarshaller {

	private final ILabelSourceResolver m_labelSourceResolver;

	public LayerMarshaller(ILabelSourceResolver labelSourceResolver) {
		m_labelSourceResolver = labelSourceResolver;
	}

	/**
	 * One v1 layer for a definition, or none when there is no definition.
	 */
	public List<Layer> marshal(com.zalberio.midev.service.mapping.definition.layer.Layer layer) {
		List<Layer> layers = new ArrayList<Layer>();
		Layer result = null;
		// A null definition, or a kind other than feature or label layer, matches neither branch
		// and leaves the list empty.
		if (layer instanceof com.zalberio.midev.service.mapping.definition.layer.FeatureLayer) {
			com.zalberio.midev.service.mapping.definition.layer.FeatureLayer definition =
					(com.zalberio.midev.service.mapping.definition.layer.FeatureLayer) layer;
			FeatureLayer featureLayer = new FeatureLayer();
			featureLayer.setTable(namedTable(definition.getTable()));
			if (definition.getStyle() != null) {
				NamedStyle style = new NamedStyle();
				style.setName(definition.getStyle());
				featureLayer.setStyle(style);
			}
			result = featureLayer;
		} else if (layer instanceof com.zalberio.midev.service.mapping.definition.layer.LabelLayer) {
			LabelLayer labelLayer = new LabelLayer();
			for (LabelSource source : ((com.zalberio.midev.service.mapping.definition.layer.LabelLayer) layer).getLabelSources()) {
				// Every source goes through the resolver, including one that already is a feature
				// label source; only its table and label expression are copied, not its font.
				com.zalberio.midev.service.mapping.definition.layer.FeatureLabelSource definition = m_labelSourceResolver.resolve(source);
				FeatureLabelSource labelSource = new FeatureLabelSource();
				labelSource.setTable(namedTable(definition.getTable()));
				labelSource.setLabelExpression(definition.getLabelExpression());
				labelLayer.getLabelSource().add(labelSource);
			}
			result = labelLayer;
		}
		// The description is copied only when a layer was built, so a null definition is never
		// dereferenced.
		if (result != null) {
			result.setDescription(layer.getDescription());
			layers.add(result);
		}
		return layers;
	}

	private static NamedTable namedTable(String path) {
		NamedTable table = new NamedTable();
		table.setName(path);
		return table;
	}
}
