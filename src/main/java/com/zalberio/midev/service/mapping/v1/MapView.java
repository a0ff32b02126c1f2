/*
 * Abstract view base for the four subclasses in XmlSeeAlso, holding paper size, unit, resolution,
 * background and an affine transform; MapViewUtilities copies every field except the transform
 * when converting between kinds.
 */
package com.zalberio.midev.service.mapping.v1;

import com.zalberio.midev.service.common.v1.AffineTransform;

import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MapView")
@XmlSeeAlso({DefaultMapView.class, ZoomAndCenterMapView.class, ScaleAndCenterMapView.class, BoundsMapView.class})
public abstract class MapView {
	// Boxed, so a missing width or height stays null rather than 0 and an unset value can be told
	// apart from zero.
	protected Integer width;
	protected Integer height;
	// A plain string; nothing here checks it against known units.
	protected String unit;
	protected Integer mapResolution;
	protected String background;
	protected Double backgroundOpacity;
	protected AffineTransform affineTransform;
	public Integer getWidth() { return width; }
	public void setWidth(Integer value) { width = value; }
	public Integer getHeight() { return height; }
	public void setHeight(Integer value) { height = value; }
	public String getUnit() { return unit; }
	public void setUnit(String value) { unit = value; }
	public Integer getMapResolution() { return mapResolution; }
	public void setMapResolution(Integer value) { mapResolution = value; }
	public String getBackground() { return background; }
	public void setBackground(String value) { background = value; }
	public Double getBackgroundOpacity() { return backgroundOpacity; }
	public void setBackgroundOpacity(Double value) { backgroundOpacity = value; }
	public AffineTransform getAffineTransform() { return affineTransform; }
	public void setAffineTransform(AffineTransform value) { affineTransform = value; }
}
