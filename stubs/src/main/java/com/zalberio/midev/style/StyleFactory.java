// Stand-in for the engine's style factory. Its renderer draws no outlines, so the outline arguments are not kept.
package com.zalberio.midev.style;

import java.awt.Color;

public final class StyleFactory {

	private StyleFactory() {
	}

	public static AreaStyle createAreaStyle(Color fillColor, Color lineColor, Double lineWidth) {
		return new AreaStyle(fillColor, null);
	}

	public static AreaStyle createAreaStyle(Color fillColor, Double fillOpacity, Color lineColor, Double lineWidth, Double lineOpacity) {
		return new AreaStyle(fillColor, fillOpacity);
	}
}
