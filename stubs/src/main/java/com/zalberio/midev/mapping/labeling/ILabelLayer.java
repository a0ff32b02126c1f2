// Stand-in for the mapping engine's label layer.
package com.zalberio.midev.mapping.labeling;

import com.zalberio.midev.mapping.ILayer;

import java.util.List;

public interface ILabelLayer extends ILayer {

	List<LabelSource> getLabelSources();
}
