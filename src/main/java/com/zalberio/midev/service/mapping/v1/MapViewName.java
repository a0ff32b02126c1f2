/*
 * Names for the four view kinds; each constant binds to a mixed-case XML value that matches a
 * MapView subclass name in XmlSeeAlso.
 */
package com.zalberio.midev.service.mapping.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

@XmlEnum
public enum MapViewName {
	@XmlEnumValue("ZoomAndCenterMapView") ZOOM_AND_CENTER_MAP_VIEW,
	@XmlEnumValue("ScaleAndCenterMapView") SCALE_AND_CENTER_MAP_VIEW,
	@XmlEnumValue("BoundsMapView") BOUNDS_MAP_VIEW,
	@XmlEnumValue("DefaultMapView") DEFAULT_MAP_VIEW
}
