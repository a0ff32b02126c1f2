// Stand-in for the mapping engine's graduated symbol layer.
package com.zalberio.midev.mapping;

import com.zalberio.midev.geometry.Envelope;

public interface IGraduatedSymbolLayer extends ILayer {

	Envelope getBounds();
}
