package com.zalberio.midev.service.mapping.ws.v1;

import com.zalberio.geometry.jaxb.GeometryMarshaller;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.mapping.IMap;
import com.zalberio.midev.service.mapping.jaxb.v1.MapViewUnmarshaller;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.unit.jaxb.UnitMarshaller;
import com.zalberio.midev.unit.LinearUnit;

/**
 * Converts web-service views into one another through the engine's view, and computes their
 * scale and bounds.
 */
public final class MapViewUtilities {

	private static final double METERS_PER_INCH = 0.0254;

	private MapViewUtilities() {
	}

	/**
	 * The zoom in metres divided by the paper width in metres. For example, 1 km shown on 960
	 * pixels at 96 dpi (0.254 m of paper) is a scale of about 3937.
	 */
	public static double getScale(final com.zalberio.midev.feature.MapView view) {
		double paperMeters = view.getWidthInPixels() / (double) view.getResolution() * METERS_PER_INCH;
		return view.getZoom().getValue(LinearUnit.METER) / paperMeters;
	}

	public static MapView getZoomAndCenterMapView(final MapView view, final int resolution) {
		com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(view, resolution, null);
		ZoomAndCenterMapView result = copyPaper(view, new ZoomAndCenterMapView());
		result.setMapCenter(GeometryMarshaller.marshal(imapView.getCenter()));
		result.setZoomLevel(UnitMarshaller.marshal(imapView.getZoom()));
		return result;
	}

	public static MapView getScaleAndCenterMapView(final MapView view, final int resolution) {
		com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(view, resolution, null);
		ScaleAndCenterMapView result = copyPaper(view, new ScaleAndCenterMapView());
		result.setMapCenter(GeometryMarshaller.marshal(imapView.getCenter()));
		result.setScale(getScale(imapView));
		return result;
	}

	public static MapView getBoundsMapView(final MapView view, final int resolution) {
		com.zalberio.midev.feature.MapView imapView = MapViewUnmarshaller.unmarshal(view, resolution, null);
		BoundsMapView result = copyPaper(view, new BoundsMapView());
		result.setBounds(GeometryMarshaller.marshal(imapView.getView()));
		return result;
	}

	/**
	 * The union of the bounds of the map's layers, or null when none has bounds.
	 */
	public static Envelope getMapEnvelope(final IMap map) {
		return map.getBounds();
	}

	public static void setBounds(final BoundsMapView view, final Envelope bounds) {
		view.setBounds(GeometryMarshaller.marshal(bounds));
	}

	/**
	 * Copies the source's paper size, unit, resolution and background onto the target, and returns it.
	 */
	public static <T extends MapView> T copyPaper(final MapView from, final T to) {
		to.setWidth(from.getWidth());
		to.setHeight(from.getHeight());
		to.setUnit(from.getUnit());
		to.setMapResolution(from.getMapResolution());
		to.setBackground(from.getBackground());
		to.setBackgroundOpacity(from.getBackgroundOpacity());
		return to;
	}
}
