// Stand-in for the mapping engine's map: an ordered list of layers, drawn first to last.
package com.zalberio.midev.mapping;

import com.zalberio.midev.geometry.Envelope;

import java.util.List;

public interface IMap {

	List<ILayer> getLayers();

	/**
	 * The union of the feature layers' bounds, or null when no layer has any.
	 */
	Envelope getBounds();
}
