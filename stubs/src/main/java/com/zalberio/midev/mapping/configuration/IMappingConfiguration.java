// Stand-in for the mapping engine's configuration: image types, resolution and the image cache.
package com.zalberio.midev.mapping.configuration;

import java.io.File;
import java.util.List;

public interface IMappingConfiguration {

	List<String> getMapImageMimeTypes();

	int getMapResolution();

	File getImagesDirectory();

	String getImageURLPrefix();
}
