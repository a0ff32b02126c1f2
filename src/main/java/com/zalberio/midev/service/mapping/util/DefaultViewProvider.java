package com.zalberio.midev.service.mapping.util;

import com.zalberio.geometry.jaxb.GeometryMarshaller;
import com.zalberio.midev.data.ITable;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.mapping.ILayer;
import com.zalberio.midev.mapping.Map;
import com.zalberio.midev.mapping.service.MapViewUtilities;
import com.zalberio.midev.service.mapping.v1.ZoomAndCenterMapView;
import com.zalberio.midev.service.unit.jaxb.UnitMarshaller;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;

/**
 * The view a table or layer is shown in when the caller gives none: centred on its data and as wide
 * as it.
 */
public final class DefaultViewProvider {

	private DefaultViewProvider() {
	}

	/**
	 * A table can be rendered when it has a column to draw.
	 */
	public static boolean isRenderable(final ITable table) {
		return table != null && MapViewUtilities.getDefaultRenderColumn(table) != null;
	}

	public static ZoomAndCenterMapView getDefaultZoomAndCenter(final ITable table) {
		return getZoomAndCenter(table.getMetadata().getEnvelope(MapViewUtilities.getDefaultRenderColumn(table)));
	}

	/**
	 * Null when the layer has no bounds of its own (a label layer), so the caller's view is kept.
	 */
	public static ZoomAndCenterMapView getDefaultZoomAndCenter(final ILayer layer) {
		Map map = new Map();
		map.getLayers().add(layer);
		return getZoomAndCenter(map.getBounds());
	}

	private static ZoomAndCenterMapView getZoomAndCenter(final Envelope bounds) {
		if (bounds == null) {
			return null;
		}
		ZoomAndCenterMapView view = new ZoomAndCenterMapView();
		view.setMapCenter(GeometryMarshaller.marshal(new Point(bounds.getSpatialInfo(), bounds.getCenter())));
		view.setZoomLevel(UnitMarshaller.marshal(new Length(bounds.getWidth() * bounds.getCoordSys().getMetersPerUnit(), LinearUnit.METER)));
		return view;
	}
}
