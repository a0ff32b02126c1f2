// Stand-in for the platform's colour parsing: "#rrggbb" (or "rrggbb") to a Color.
package com.zalberio.midev.util;

import java.awt.Color;

public final class ColorUtilities {

	private ColorUtilities() {
	}

	public static Color createColor(String color) {
		return Color.decode(color.startsWith("#") ? color : "#" + color);
	}
}
