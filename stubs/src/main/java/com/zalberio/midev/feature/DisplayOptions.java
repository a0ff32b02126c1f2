// Stand-in for the engine's display options of a map view: its background style.
package com.zalberio.midev.feature;

import com.zalberio.midev.style.AreaStyle;

public class DisplayOptions {

	private AreaStyle m_backgroundStyle;

	/** Null when the view has no background of its own. */
	public AreaStyle getBackgroundStyle() {
		return m_backgroundStyle;
	}

	public void setBackgroundStyle(AreaStyle backgroundStyle) {
		m_backgroundStyle = backgroundStyle;
	}
}
