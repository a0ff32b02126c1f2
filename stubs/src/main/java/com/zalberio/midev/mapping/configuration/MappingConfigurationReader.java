// Stand-in for the mapping engine's configuration reader: reads mimeTypes, resolution, imagesDirectory and imageURLPrefix.
package com.zalberio.midev.mapping.configuration;

import com.zalberio.midev.configuration.IConfigurationReader;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class MappingConfigurationReader {

	private MappingConfigurationReader() {
	}

	public static IMappingConfiguration read(IConfigurationReader reader) {
		return new Configuration(Arrays.asList(reader.getValue("mimeTypes").trim().split("\\s*,\\s*")),
				Integer.parseInt(reader.getValue("resolution").trim()), new File(reader.getValue("imagesDirectory").trim()),
				reader.getValue("imageURLPrefix").trim());
	}

	private static final class Configuration implements IMappingConfiguration {

		private final List<String> m_mimeTypes;
		private final int m_resolution;
		private final File m_imagesDirectory;
		private final String m_imageURLPrefix;

		Configuration(List<String> mimeTypes, int resolution, File imagesDirectory, String imageURLPrefix) {
			m_mimeTypes = mimeTypes;
			m_resolution = resolution;
			m_imagesDirectory = imagesDirectory;
			m_imageURLPrefix = imageURLPrefix;
		}

		public List<String> getMapImageMimeTypes() { return m_mimeTypes; }
		public int getMapResolution() { return m_resolution; }
		public File getImagesDirectory() { return m_imagesDirectory; }
		public String getImageURLPrefix() { return m_imageURLPrefix; }

		@Override
		public boolean equals(Object o) {
			return o instanceof Configuration && m_mimeTypes.equals(((Configuration) o).m_mimeTypes)
					&& m_resolution == ((Configuration) o).m_resolution
					&& m_imagesDirectory.equals(((Configuration) o).m_imagesDirectory)
					&& m_imageURLPrefix.equals(((Configuration) o).m_imageURLPrefix);
		}

		@Override
		public int hashCode() {
			return Objects.hash(m_mimeTypes, m_resolution, m_imagesDirectory, m_imageURLPrefix);
		}
	}
}
