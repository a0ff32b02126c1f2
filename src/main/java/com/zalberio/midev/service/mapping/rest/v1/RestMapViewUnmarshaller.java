/*
 * Builds a MapView from REST query parameters by choosing one of three ways to set the view extent
 * and then attaching a background style. Parsing of center, zoom and bbox is delegated to
 * MapQueryStringUnMarshallers. MappingRuntimeException codes report bad input: E032 codes for
 * malformed values and E033018 when no view can be formed.
 */
package com.zalberio.midev.service.mapping.rest.v1;

import com.zalberio.midev.feature.MapView;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.style.StyleFactory;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;
import com.zalberio.midev.util.ColorUtilities;

import java.awt.Color;

import org.apache.commons.lang3.StringUtils;

public class RestMapViewUnmarshaller {
    
    private RestMapViewUnmarshaller() {
        
    }
    
    public static MapView unmarshal(String center, String zoom, Integer scale
            , String bbox, PaperDimension paperBounds, Integer resolution
            , String bkgColor, Double opacity) {
        
        // A missing resolution defaults to 96.
        resolution = (resolution == null) ? 96 : resolution;
        
        MapView result;
        // Precedence is center plus zoom, then center plus scale, then bbox; e.g. when center,
        // zoom and bbox are all given, bbox is ignored.
        if ((center != null) && (zoom != null)) {
            IPoint iCenter = MapQueryStringUnMarshallers.toPoint(center);
            Length iZoom = MapQueryStringUnMarshallers.toDistance(zoom);
            result = new MapView(iCenter, iZoom, paperBounds, resolution);
        } else if ((center != null) && (scale != null)) {
            IPoint iCenter = MapQueryStringUnMarshallers.toPoint(center);
            // A zero or negative scale is rejected before it is converted into a zoom distance in
            // meters from the paper size and resolution.
            if (scale <= 0) throw new MappingRuntimeException("E032012");
            Length iZoom = MapView.scaleToZoom(scale, paperBounds, LinearUnit.METER, resolution);
            result = new MapView(iCenter, iZoom, paperBounds, resolution);
        } else if (bbox != null) {
            Envelope envelope = MapQueryStringUnMarshallers.toEnvelope(bbox);
            result = new MapView(envelope, paperBounds, resolution);
        } else {
            throw new MappingRuntimeException("E033018"); // invalid empty mapview
        }

        // Apply the background color
        if (StringUtils.isEmpty(bkgColor)) {
            // With no color, the area style is built from nulls, and the opacity is neither used
            // nor validated.
            result.getDisplayOptions().setBackgroundStyle(StyleFactory.createAreaStyle(null, null, null));

        } else {
            // Opacity is validated before the color is parsed, so a bad opacity is reported even
            // when the color is also invalid.
            Double fillOpacity = unmarshalOpacity(opacity);

            Color backgroundColor;
            try {
                backgroundColor = ColorUtilities.createColor(bkgColor);
            } catch (Exception ex) {
                // Any failure in color parsing is reported as E032077 carrying the rejected value.
                throw new MappingRuntimeException("E032077", new Object[]{bkgColor});
            }
            result.getDisplayOptions().setBackgroundStyle(StyleFactory.createAreaStyle(backgroundColor, fillOpacity, null, null, null));
        }
        return result;
    }
    
    /**
     * Null means fully opaque (1.0); values from 0 to 1 inclusive pass through unchanged, while
     * e.g. 1.5 raises E032067.
     */
    private static Double unmarshalOpacity(Double opacity) {
        Double result;
        if (opacity == null) {
            result = 1.0;
        } else if ((opacity >= 0) && (opacity <= 1)) {
            result = opacity;
        } else {
            throw new MappingRuntimeException("E032067", new Object[]{opacity});
        }
        
        return result;
    }
}
