// Stand-in for the mapping engine's label layer: label sources, not drawn by the stand-in renderer.
package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.mapping.AbstractLayer;

import java.util.ArrayList;
import java.util.List;

public class LabelLayer extends AbstractLayer implements ILabelLayer {

	private final List<LabelSource> m_labelSources = new ArrayList<LabelSource>();

	public List<LabelSource> getLabelSources() {
		return m_labelSources;
	}
}
