// Stand-in for the engine's map view: a center, a zoom (the width shown), a paper size, a resolution and display options.
package com.zalberio.midev.feature;

import com.zalberio.midev.coordsys.CoordSys;
import com.zalberio.midev.geometry.DirectPosition;
import com.zalberio.midev.geometry.Envelope;
import com.zalberio.midev.geometry.IPoint;
import com.zalberio.midev.geometry.SpatialInfo;
import com.zalberio.midev.geometry.impl.Point;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;
import com.zalberio.midev.unit.Length;
import com.zalberio.midev.unit.LinearUnit;
import com.zalberio.midev.unit.PaperDimension;

import java.awt.geom.AffineTransform;

public class MapView {

	private static final double METERS_PER_INCH = 0.0254;

	private IPoint m_center;
	private Length m_zoom;
	private final PaperDimension m_paper;
	private final int m_resolution;
	private final DisplayOptions m_displayOptions = new DisplayOptions();

	public MapView(IPoint center, Length zoom, PaperDimension paper, int resolution) {
		m_center = center;
		m_zoom = zoom;
		m_paper = paper;
		m_resolution = resolution;
	}

	/** The view that shows the whole envelope, centred on it. */
	public MapView(Envelope bounds, PaperDimension paper, int resolution) {
		this(null, null, paper, resolution);
		setBounds(bounds);
	}

	/** A default view: no center and no zoom yet, until the renderer fits it to its map. */
	public MapView(PaperDimension paper, int resolution) {
		this(null, null, paper, resolution);
	}

	/** The zoom that gives this scale on this paper: the paper width in metres times the scale. */
	public static Length scaleToZoom(double scale, PaperDimension paper, LinearUnit unit, int resolution) {
		double meters = scale * paper.getWidthInPixels(resolution) / (double) resolution * METERS_PER_INCH;
		return Length.convert(new Length(meters, LinearUnit.METER), unit);
	}

	public boolean isDefault() {
		return m_center == null;
	}

	/** Centres the view on the envelope, zoomed so that all of it shows. */
	public void setBounds(Envelope bounds) {
		double ratio = getHeightInPixels() / (double) getWidthInPixels();
		double width = Math.max(bounds.getWidth(), bounds.getHeight() / ratio);
		m_center = new Point(bounds.getSpatialInfo(), bounds.getCenter());
		m_zoom = new Length(width * bounds.getCoordSys().getMetersPerUnit(), LinearUnit.METER);
	}

	/** A default view has no center until it is fitted to a map. */
	public IPoint getCenter() {
		if (isDefault()) {
			throw new MappingRuntimeException("E033018");
		}
		return m_center;
	}

	public Length getZoom() {
		getCenter();
		return m_zoom;
	}

	public PaperDimension getPaperDimension() {
		return m_paper;
	}

	public int getResolution() {
		return m_resolution;
	}

	public int getWidthInPixels() {
		return m_paper.getWidthInPixels(m_resolution);
	}

	public int getHeightInPixels() {
		return m_paper.getHeightInPixels(m_resolution);
	}

	public DisplayOptions getDisplayOptions() {
		return m_displayOptions;
	}

	public CoordSys getCoordSys() {
		return getCenter().getSpatialInfo().getCoordSys();
	}

	/** The bounds shown, in the center's coordinate system. */
	public Envelope getView() {
		double width = getZoom().getValue(LinearUnit.METER) / getCoordSys().getMetersPerUnit();
		double height = width * getHeightInPixels() / getWidthInPixels();
		DirectPosition c = m_center.getPosition();
		return new Envelope(new DirectPosition(c.getX() - width / 2, c.getY() - height / 2),
				new DirectPosition(c.getX() + width / 2, c.getY() + height / 2), new SpatialInfo(getCoordSys()));
	}

	/** The transform from map coordinates to pixels (origin at the top left, y downwards). */
	public AffineTransform getTransform() {
		Envelope view = getView();
		double sx = getWidthInPixels() / view.getWidth();
		double sy = getHeightInPixels() / view.getHeight();
		return new AffineTransform(sx, 0, 0, -sy, -view.getLowerCorner().getX() * sx, view.getUpperCorner().getY() * sy);
	}
}
