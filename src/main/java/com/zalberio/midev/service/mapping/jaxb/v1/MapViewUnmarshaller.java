/*
 * Converts a v1 map view into an engine map view in three steps. It settles the resolution and
 * paper size, builds the view by the request's concrete kind, then lays a background style over it
 * when the request names a colour. Failures surface as MappingRuntimeException codes, and the
 * class keeps no state.
 */
package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.geometry.jaxb.GeometryUnmarshaller;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.DefaultMapView;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.service.unit.jaxb.UnitUnmarshaller;
import com.zalberio.midev.style.StyleFactory;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;
import com.zalberio.midev.unit.PaperUnit;
import com.zalberio.midev.util.ColorUtilities;

import java.awt.Color;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns a web-service view of any kind into an engine view.
 */
public final class MapViewUnmarshaller {

	private MapViewUnmarshaller() {
	}

	/**
	 * The view's own resolution wins over the service's. A default view takes the named map's view
	 * (center and zoom) at the asked paper size; with no named map view it stays a default view,
	 * which the renderer fits to its whole map. The background comes from the view, else from the
	 * named map's view.
	 */
	public static com.zalberio.midev.feature.MapView unmarshal(final MapView view, final int serviceResolution,
			final com.zalberio.midev.feature.MapView namedMapView) {
		int resolution = view.getMapResolution() == null ? serviceResolution : view.getMapResolution();
		// A missing or blank unit means PIXEL. Other text is trimmed and upper-cased first, so "
		// pixel " finds PIXEL, while a name with no matching constant makes valueOf throw
		// IllegalArgumentException.
		PaperUnit unit = StringUtils.isBlank(view.getUnit()) ? PaperUnit.PIXEL : PaperUnit.valueOf(view.getUnit().trim().toUpperCase());
		PaperDimension paper = new PaperDimension(view.getWidth(), view.getHeight(), unit);

		com.zalberio.midev.feature.MapView result;
		// The branches go from most specific to least: a default view with a named map view is
		// caught before the plain default, and any other MapView subtype ends in E033018.
		if (view instanceof ZoomAndCenterMapView) {
			ZoomAndCenterMapView zoomView = (ZoomAndCenterMapView) view;
			result = new com.zalberio.midev.feature.MapView(GeometryUnmarshaller.unmarshal(zoomView.getMapCenter()),
					UnitUnmarshaller.unmarshal(zoomView.getZoomLevel()), paper, resolution);
		} else if (view instanceof ScaleAndCenterMapView) {
			ScaleAndCenterMapView scaleView = (ScaleAndCenterMapView) view;
			// Scale becomes a zoom length in meters for this paper and resolution, so both center
			// kinds reach the same constructor.
			result = new com.zalberio.midev.feature.MapView(GeometryUnmarshaller.unmarshal(scaleView.getMapCenter()),
					com.zalberio.midev.feature.MapView.scaleToZoom(scaleView.getScale(), paper, LinearUnit.METER, resolution), paper, resolution);
		} else if (view instanceof BoundsMapView) {
			result = new com.zalberio.midev.feature.MapView(GeometryUnmarshaller.unmarshal(((BoundsMapView) view).getBounds()), paper, resolution);
		} else if (view instanceof DefaultMapView && namedMapView != null) {
			result = new com.zalberio.midev.feature.MapView(namedMapView.getCenter(), namedMapView.getZoom(), paper, resolution);
			// Runs before the background step below, so a background set on the request replaces
			// this copied one.
			result.getDisplayOptions().setBackgroundStyle(namedMapView.getDisplayOptions().getBackgroundStyle());
		} else if (view instanceof DefaultMapView) {
			result = new com.zalberio.midev.feature.MapView(paper, resolution);
		} else {
			throw new MappingRuntimeException("E033018");
		}

		if (view.getBackground() != null) {
			// No opacity means fully opaque, and 0 and 1 both pass. Values such as 1.5 or -0.1
			// fail with E032067 before the colour is parsed.
			Double opacity = view.getBackgroundOpacity() == null ? 1.0 : view.getBackgroundOpacity();
			if (opacity < 0 || opacity > 1) {
				throw new MappingRuntimeException("E032067", opacity);
			}
			Color color;
			try {
				color = ColorUtilities.createColor(view.getBackground());
			} catch (Exception ex) {
				throw new MappingRuntimeException("E032077", view.getBackground());
			}
			result.getDisplayOptions().setBackgroundStyle(StyleFactory.createAreaStyle(color, opacity, null, null, null));
		}
		return result;
	}
}
