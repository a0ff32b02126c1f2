/*
 * Wrapper for a list of Layer objects, created on first access and never null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class OverlayList {
	protected List<Layer> overlay;
	public List<Layer> getOverlay() { if (overlay == null) { overlay = new ArrayList<>(); } return overlay; }
}
