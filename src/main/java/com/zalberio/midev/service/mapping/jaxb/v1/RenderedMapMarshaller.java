package com.zalberio.midev.service.mapping.jaxb.v1;

import com.zalberio.midev.mapping.service.RenderedMap;
import com.zalberio.midev.service.mapping.v1.BoundsMapView;
import com.zalberio.midev.service.mapping.v1.MapImage;
import com.zalberio.midev.service.mapping.v1.MapView;
import com.zalberio.midev.service.mapping.v1.ScaleAndCenterMapView;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.mapping.ws.v1.MapViewUtilities;
import com.zalberio.midev.service.unit.jaxb.UnitMarshaller;
import com.zalberio.midev.service.unit.jaxb.UnitUnmarshaller;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;

/**
 * Turns a rendered map into a v1 map image.
 */
public final class RenderedMapMarshaller {

	private RenderedMapMarshaller() {
	}

	/**
	 * The image, or its URL, without the view.
	 */
	public static MapImage marshal(final RenderedMap renderedMap) {
		MapImage mapImage = new MapImage();
		mapImage.setImage(renderedMap.getImage());
		mapImage.setImageURL(renderedMap.getImageURL());
		mapImage.setImageMimeType(renderedMap.getMimeType());
		return mapImage;
	}

	/**
	 * The image with the view that was rendered, written in the kind of the request's view: a
	 * default view is written as zoom and center, and a zoom keeps the unit it was asked in.
	 */
	public static MapImage marshal(final RenderedMap renderedMap, final MapView requestView) {
		com.zalberio.midev.feature.MapView view = renderedMap.getView();
		MapView result;
		if (requestView instanceof BoundsMapView) {
			result = MapViewUtilities.toBoundsMapView(view, requestView);
		} else if (requestView instanceof ScaleAndCenterMapView) {
			result = MapViewUtilities.toScaleAndCenterMapView(view, requestView);
		} else {
			ZoomAndCenterMapView zoomView = MapViewUtilities.toZoomAndCenterMapView(view, requestView);
			if (requestView instanceof ZoomAndCenterMapView && ((ZoomAndCenterMapView) requestView).getZoomLevel() != null) {
				LinearUnit unit = UnitUnmarshaller.unmarshal(((ZoomAndCenterMapView) requestView).getZoomLevel()).getUnit();
				zoomView.setZoomLevel(UnitMarshaller.marshal(Length.convert(view.getZoom(), unit)));
			}
			result = zoomView;
		}
		MapImage mapImage = marshal(renderedMap);
		mapImage.setMapView(result);
		return mapImage;
	}
}
