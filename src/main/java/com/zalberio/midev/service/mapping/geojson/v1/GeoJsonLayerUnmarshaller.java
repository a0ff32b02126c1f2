/*
 * Builds engine layers from REST JSON layers, reading anything given by name from the repository.
 * unmarshal(Layer) picks the layer kind, then calls the overloads for its label sources and
 * tables, which Java chooses by the argument's static type. Named tables, named label sources and
 * named style colours are all read at call time. Unknown layer or table kinds raise a
 * MappingRuntimeException carrying the kind's simple name.
 */
package com.zalberio.midev.service.mapping.geojson.v1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.MemoryTable;
import com.zalberio.midev.mapping.AbstractLayer;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.MapDefinitionReader;
import com.zalberio.midev.mapping.labeling.LabelSource;
import com.zalberio.midev.persistence.json.jackson.ObjectMapperFactory;
import com.zalberio.midev.persistence.json.jackson.style.NamedStyle;
import com.zalberio.midev.repository.ResourceRepository;
import com.zalberio.midev.service.common.json.mapping.layer.v1.FeatureLabelSource;
import com.zalberio.midev.service.common.json.mapping.layer.v1.FeatureLayer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.LabelLayer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.Layer;
import com.zalberio.midev.service.common.json.mapping.layer.v1.NamedLabelSource;
import com.zalberio.midev.service.common.json.table.v1.NamedTable;
import com.zalberio.midev.service.common.json.table.v1.Table;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

/**
 * Turns a REST JSON layer into an engine layer. Named tables, styles and label sources are read from
 * the repository; a memory table from its GeoJSON features.
 */
public final class GeoJsonLayerUnmarshaller {

	public ILayer unmarshal(Layer layer) {
		AbstractLayer result;
		if (layer instanceof FeatureLayer) {
			FeatureLayer featureLayer = (FeatureLayer) layer;
			// The description is passed as null here and set after the branch; only a NamedStyle
			// yields a colour, and any other style, or none, gives null.
			result = new com.zalberio.midev.mapping.FeatureLayer(null, unmarshal(featureLayer.getTable()),
					featureLayer.getStyle() instanceof NamedStyle
							? MapDefinitionReader.readStyleColor(((NamedStyle) featureLayer.getStyle()).getName()) : null);
		} else if (layer instanceof LabelLayer) {
			com.zalberio.midev.mapping.labeling.LabelLayer labelLayer = new com.zalberio.midev.mapping.labeling.LabelLayer();
			for (com.zalberio.midev.service.common.json.mapping.layer.v1.LabelSource source : ((LabelLayer) layer).getLabelSources()) {
				labelLayer.getLabelSources().add(unmarshal(source));
			}
			result = labelLayer;
		} else {
			// A null layer also lands here, with a null detail, before its description would be
			// read.
			throw new MappingRuntimeException("E033002", layer == null ? null : layer.getClass().getSimpleName());
		}
		result.setDescription(layer.getDescription());
		return result;
	}

	private LabelSource unmarshal(com.zalberio.midev.service.common.json.mapping.layer.v1.LabelSource source) {
		if (source instanceof NamedLabelSource) {
			// A named label source is replaced by the one stored under that name, not kept as a
			// reference.
			return MapDefinitionReader.readNamedLabelSource(((NamedLabelSource) source).getName());
		}
		FeatureLabelSource featureLabelSource = (FeatureLabelSource) source;
		// Only the table and the label expression reach the engine label source; the JSON source's
		// font is not passed on.
		return new LabelSource(unmarshal(featureLabelSource.getTable()), featureLabelSource.getLabelExpression());
	}

	private ITable unmarshal(Table table) {
		if (table instanceof NamedTable) {
			return ResourceRepository.getInstance().read(((NamedTable) table).getName(), ITable.class);
		}
		if (table instanceof com.zalberio.midev.service.common.json.table.v1.MemoryTable) {
			try {
				// The feature collection is written back to a JSON string with the default mapper
				// and parsed again by MemoryTable.fromGeoJson, with a null first argument.
				return MemoryTable.fromGeoJson(null, ObjectMapperFactory.defaultInstance().writeValueAsString(
						((com.zalberio.midev.service.common.json.table.v1.MemoryTable) table).getFeatureCollection()));
			} catch (JsonProcessingException e) {
				throw new MappingRuntimeException("E032081", e);
			}
		}
		// A null table and any other table kind end here.
		throw new MappingRuntimeException("E033003", table == null ? null : table.getClass().getSimpleName());
	}
}
