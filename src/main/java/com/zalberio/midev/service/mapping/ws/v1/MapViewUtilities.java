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

	private MapViewUtilities() {
	}

	/**
	 * The zoom in metres divided by the paper width in metres. For example, 1 km shown on 960
	 * pixels at 96 dpi (0.254 m of paper) is a scale of about 3937.
	 */
	public static double getScale(final com.zalberio.midev.feature.MapView view) {
		return view.getZoom().getValue(LinearUnit.METER) / com.zalberio.midev.feature.MapView.scaleToZoom(1,
				view.getPaperDimension(), LinearUnit.METER, view.getResolution()).getValue(LinearUnit.METER);
	}

	public static MapView getZoomAndCenterMapView(final MapView view, final int resolution) {
		return toZoomAndCenterMapView(MapViewUnmarshaller.unmarshal(view, resolution, null), view);
	}

	public static MapView getScaleAndCenterMapView(final MapView view, final int resolution) {
		return toScaleAndCenterMapView(MapViewUnmarshaller.unmarshal(view, resolution, null), view);
	}

	public static MapView getBoundsMapView(final MapView view, final int resolution) {
		return toBoundsMapView(MapViewUnmarshaller.unmarshal(view, resolution, null), view);
	}

	/**
	 * The engine view as a v1 view of each kind, with the paper size, unit, resolution and
	 * background of the given v1 view.
	 */
	public static ZoomAndCenterMapView toZoomAndCenterMapView(final com.zalberio.midev.feature.MapView imapView, final MapView paper) {
		ZoomAndCenterMapView result = copyPaper(paper, new ZoomAndCenterMapView());
		result.setMapCenter(GeometryMarshaller.marshal(imapView.getCenter()));
		result.setZoomLevel(UnitMarshaller.marshal(imapView.getZoom()));
		return result;
	}

	public static ScaleAndCenterMapView toScaleAndCenterMapView(final com.zalberio.midev.feature.MapView imapView, final MapView paper) {
		ScaleAndCenterMapView result = copyPaper(paper, new ScaleAndCenterMapView());
		result.setMapCenter(GeometryMarshaller.marshal(imapView.getCenter()));
		result.setScale(getScale(imapView));
		return result;
	}

	public static BoundsMapView toBoundsMapView(final com.zalberio.midev.feature.MapView imapView, final MapView paper) {
		BoundsMapView result = copyPaper(paper, new BoundsMapView());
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

	private static <T extends MapView> T copyPaper(final MapView from, final T to) {
		to.setWidth(from.getWidth());
		to.setHeight(from.getHeight());
		to.setUnit(from.getUnit());
		to.setMapResolution(from.getMapResolution());
		to.setBackground(from.getBackground());
		to.setBackgroundOpacity(from.getBackgroundOpacity());
		return to;
	}
}
