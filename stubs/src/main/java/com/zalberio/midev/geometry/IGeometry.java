// Stand-in for the geometry library's geometry base type.
package com.zalberio.midev.geometry;

public interface IGeometry {

	SpatialInfo getSpatialInfo();

	/** The smallest envelope around the geometry, in its own coordinate system. */
	Envelope getEnvelope();
}
