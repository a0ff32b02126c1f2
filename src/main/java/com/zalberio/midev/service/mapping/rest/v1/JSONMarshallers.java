/*
 * Converts a mapping-service Map and its layers into net.sf.json JSONObject trees. marshal(Map)
 * wraps the map name and its layers under a "MapDescription" key. Each layer goes through
 * marshal(Layer), which picks a per-type private builder by instanceof. Builders that carry tables
 * delegate to marshalTable, which either references a named table or embeds a memory table's
 * features as GeoJSON. Each of the six layer builders returns an object with a single key naming
 * the layer kind, whose value holds that layer's properties; every method is static and no state
 * is shared.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.midev.service.mapping.v1.BarLayer;
import com.zalberio.midev.service.mapping.v1.FeatureLayer;
import com.zalberio.midev.service.mapping.v1.LabelLayer;
import com.zalberio.midev.service.mapping.v1.Layer;
import com.zalberio.midev.service.mapping.v1.LineLinkageLayer;
import com.zalberio.midev.service.mapping.v1.Map;
import com.zalberio.midev.service.mapping.v1.NamedLayer;
import com.zalberio.midev.service.mapping.v1.PieLayer;
import com.zalberio.midev.service.style.v1.NamedStyle;
import com.zalberio.midev.service.style.v1.Style;
import com.zalberio.midev.service.table.v1.MemoryTable;
import com.zalberio.midev.service.table.v1.NamedTable;
import com.zalberio.midev.service.table.v1.Table;
import com.zalberio.midev.table.geojson.GeoJsonConverter;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public final class JSONMarshallers {

    /**
     * Only static methods are offered, so the private constructor keeps the class from being
     * instantiated.
     */
    private JSONMarshallers() {
    }
    
    /**
     * Result shape: a map named "world" with one named layer gives
     * {"MapDescription":{"Version":"1.0","Name":"/world","Layers":[{"NamedLayer":{...}}]}}.
     */
    public static JSONObject marshal(Map map) {
        JSONObject mapDescriptionJson = new JSONObject();
        JSONObject mapJson = new JSONObject();
        mapJson.put("Version", "1.0");
        // The name is written with a leading slash, so "world" becomes "/world"; a null name
        // becomes "/null" through string concatenation.
        mapJson.put("Name", "/" + map.getName());
        JSONArray layersJson = new JSONArray();
        for (Layer layer : map.getLayer()) {
            // marshal(Layer) returns null for a layer whose type matches none of its branches.
            layersJson.add(marshal(layer));
        }
        // When the map has no layers, the "Layers" key is left out entirely rather than written as
        // an empty array.
        if (!layersJson.isEmpty()) {
            mapJson.put("Layers", layersJson);
        }
        mapDescriptionJson.put("MapDescription", mapJson);
        return mapDescriptionJson;
    }

    /**
     * The branches are tested in a fixed order and the first match wins, which matters if one
     * layer class extends another; a layer matching none of the six types yields null.
     */
    public static JSONObject marshal(Layer layer) {
        JSONObject layerJson = null;

        if (layer instanceof NamedLayer) {
            layerJson = marshalNamedLayer((NamedLayer) layer);
        } else if (layer instanceof FeatureLayer) {
            layerJson = marshalFeatureLayer((FeatureLayer) layer);
        } else if (layer instanceof LineLinkageLayer) {
            layerJson = marshalLineLinkageLayer((LineLinkageLayer) layer);
        } else if (layer instanceof LabelLayer) {
            layerJson = marshalLabelLayer((LabelLayer) layer);
        } else if (layer instanceof BarLayer) {
            layerJson = marshalBarLayer((BarLayer) layer);
        } else if (layer instanceof PieLayer) {
            layerJson = marshalPieLayer((PieLayer) layer);
        }

        return layerJson;
    }

    /**
     * A named layer refers to its table only through the NamedTableRef value instead of embedding
     * the table as the other builders do.
     */
    private static JSONObject marshalNamedLayer(NamedLayer namedLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();

        layerDefJson.put("Name", namedLayer.getName());
        layerDefJson.put("Description", namedLayer.getDescription());
        layerDefJson.put("NamedTableRef", namedLayer.getNamedTableRef());
        layerDefJson.put("Renderable", namedLayer.isRenderable());

        layerJson.put("NamedLayer", layerDefJson);

        return layerJson;
    }

    /**
     * The layer's table is embedded through marshalTable, so its JSON depends on whether it is a
     * named or a memory table.
     */
    private static JSONObject marshalFeatureLayer(FeatureLayer featureLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();

        layerDefJson.put("Description", featureLayer.getDescription());
        layerDefJson.put("Table", marshalTable(featureLayer.getTable()));
        layerDefJson.put("Renderable", featureLayer.isRenderable());

        layerJson.put("FeatureLayer", layerDefJson);

        return layerJson;
    }

    /**
     * Produces {"Name":..., "type":"NamedTable"} or {"FeatureCollection":...,
     * "type":"MemoryTable"}; any other Table type, and null, yields an empty object because
     * instanceof fails.
     */
    private static JSONObject marshalTable(Table table) {
        JSONObject tableJson = new JSONObject();

        if (table instanceof NamedTable) {
            NamedTable namedTable = (NamedTable) table;
            tableJson.put("Name", namedTable.getName());
            tableJson.put("type", "NamedTable");
        } else if (table instanceof MemoryTable) {
            MemoryTable memoryTable = (MemoryTable) table;
            // The in-memory features are encoded with GeoJsonConverter, so they travel inline in
            // the JSON instead of by reference.
            tableJson.put("FeatureCollection", GeoJsonConverter.encodeFeatureCollection(memoryTable.getFeatureCollection()));
            tableJson.put("type", "MemoryTable");
        }

        return tableJson;
    }

    /**
     * A line linkage layer carries two tables, a geometry table and a linkage table, plus four
     * expressions that are written alongside its point styles.
     */
    private static JSONObject marshalLineLinkageLayer(LineLinkageLayer lineLinkageLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();

        layerDefJson.put("Description", lineLinkageLayer.getDescription());
        layerDefJson.put("GeometryTable", marshalTable(lineLinkageLayer.getGeometryTable()));
        layerDefJson.put("LinkageTable", marshalTable(lineLinkageLayer.getLinkageTable()));
        
        // Each expression is wrapped in its own object under a "Name" key, for example
        // "MetricExpression":{"Name":expr}, instead of being written as a bare string.
        JSONObject relationshipExpressionJson = new JSONObject();
        relationshipExpressionJson.put("Name", lineLinkageLayer.getRelationshipExpression());
        JSONObject metricExpressionJson = new JSONObject();
        metricExpressionJson.put("Name", lineLinkageLayer.getMetricExpression());
        JSONObject sourceExpressionJson = new JSONObject();
        sourceExpressionJson.put("Name", lineLinkageLayer.getSourceExpression());
        JSONObject destinationExpressionJson = new JSONObject();
        destinationExpressionJson.put("Name", lineLinkageLayer.getDestinationExpression());
        
        layerDefJson.put("RelationshipExpression", relationshipExpressionJson);
        layerDefJson.put("MetricExpression", metricExpressionJson);
        layerDefJson.put("SourceExpression", sourceExpressionJson);
        layerDefJson.put("DestinationExpression", destinationExpressionJson);

        Style sourcePointStyle = lineLinkageLayer.getSourcePointStyle();
        Style destinationPointStyle = lineLinkageLayer.getDestinationPointStyle();
        
        // A point style is written only when it is present and is a NamedStyle; null and any other
        // Style subtype are left out silently, so the key is simply absent.
        if (sourcePointStyle != null) {
            if (sourcePointStyle instanceof NamedStyle) {
                JSONObject sourcePointStyleJson = new JSONObject();
                sourcePointStyleJson.put("Name", ((NamedStyle) sourcePointStyle).getName());
                layerDefJson.put("SourcePointStyle", sourcePointStyleJson);
            }
        }
        if (destinationPointStyle != null) {
            if (destinationPointStyle instanceof NamedStyle) {
                JSONObject destinationPointStyleJson = new JSONObject();
                destinationPointStyleJson.put("Name", ((NamedStyle) destinationPointStyle).getName());
                layerDefJson.put("DestinationPointStyle", destinationPointStyleJson);
            }
        }
        
        // Unlike the styles, the arrow flag and the renderable flag are always written.
        layerDefJson.put("DirectionArrowEnabled", lineLinkageLayer.isDirectionArrowEnabled());
        
        layerDefJson.put("Renderable", lineLinkageLayer.isRenderable());
        layerJson.put("LineLinkageLayer", layerDefJson);
        return layerJson;
    }

    /**
     * Only the description and renderable flag are emitted; a label layer has no table in its
     * JSON.
     */
    private static JSONObject marshalLabelLayer(LabelLayer labelLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();
        layerDefJson.put("Description", labelLayer.getDescription());
        layerDefJson.put("Renderable", labelLayer.isRenderable());
        // add more label options here ..
        layerJson.put("LabelLayer", layerDefJson);
        return layerJson;
    }

    /**
     * Same shape as the feature layer (description, embedded table, renderable), but under the
     * "BarLayer" key.
     */
    private static JSONObject marshalBarLayer(BarLayer barLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();
        layerDefJson.put("Description", barLayer.getDescription());
        layerDefJson.put("Table", marshalTable(barLayer.getTable()));
        layerDefJson.put("Renderable", barLayer.isRenderable());
        // add more properties here ..

        layerJson.put("BarLayer", layerDefJson);
        return layerJson;
    }

    /**
     * Same shape as the feature and bar layers, but under the "PieLayer" key.
     */
    private static JSONObject marshalPieLayer(PieLayer pieLayer) {
        JSONObject layerJson = new JSONObject();
        JSONObject layerDefJson = new JSONObject();
        layerDefJson.put("Description", pieLayer.getDescription());
        layerDefJson.put("Table", marshalTable(pieLayer.getTable()));
        layerDefJson.put("Renderable", pieLayer.isRenderable());
        // add more properties here ..

        layerJson.put("PieLayer", layerDefJson);
        return layerJson;
    }
}
