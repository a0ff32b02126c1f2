// Stand-in for the geometry library's point.
package com.zalberio.midev.geometry;

public interface IPoint extends IGeometry {

	DirectPosition getPosition();
}
