/*
 * Holds the per-name layer entries in a list the getter creates on first use, so it never returns
 * null.
 */
package com.zalberio.midev.service.mapping.v1;

import java.util.ArrayList;
import java.util.List;

public class DescribedNamedLayerList {
	protected List<DescribedNamedLayer> describedNamedLayer;
	public List<DescribedNamedLayer> getDescribedNamedLayer() { if (describedNamedLayer == null) { describedNamedLayer = new ArrayList<>(); } return describedNamedLayer; }
}
