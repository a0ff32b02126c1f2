// Stand-in for the product's resource repository server: a folder of named resources (midev.repository).
package com.zalberio.midev.repository;

import com.zalberio.midev.data.ITable;
import com.zalberio.midev.data.MemoryTable;
import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;

/**
 * Resolves a resource path such as "/Samples/NamedMaps/World" to a file below the repository
 * folder: ".xml" for a definition, ".json" for a table, ".properties" for a configuration.
 */
public final class ResourceRepository {

	private final File m_root;

	private ResourceRepository(File root) {
		m_root = root;
	}

	public static ResourceRepository getInstance() {
		return new ResourceRepository(new File(System.getProperty("midev.repository", "stubs/repository")));
	}

	public boolean exists(String path, String extension) {
		return path != null && file(path, extension).isFile();
	}

	public File resolve(String path, String extension) {
		if (!exists(path, extension)) {
			throw new MappingRuntimeException("E033001", path);
		}
		return file(path, extension);
	}

	private File file(String path, String extension) {
		return new File(m_root, path.replaceFirst("^/+", "") + extension);
	}

	/**
	 * The paths of the definitions whose root element is one of the given names, sorted.
	 */
	public List<String> list(String... rootElements) {
		List<String> result = new ArrayList<String>();
		try (Stream<Path> files = Files.walk(m_root.toPath())) {
			files.filter(p -> p.toString().endsWith(".xml")).sorted().forEach(p -> {
				String rel = m_root.toPath().relativize(p).toString().replace(File.separatorChar, '/');
				String path = "/" + rel.substring(0, rel.length() - 4);
				if (Arrays.asList(rootElements).contains(rootElement(path))) {
					result.add(path);
				}
			});
		} catch (IOException e) {
			throw new MappingRuntimeException("E033001", m_root.getPath(), e);
		}
		return result;
	}

	public String rootElement(String path) {
		try (InputStream in = new FileInputStream(resolve(path, ".xml"))) {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement().getTagName();
		} catch (MappingRuntimeException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}

	public String readText(String path, String extension) {
		try {
			return new String(Files.readAllBytes(resolve(path, extension).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new MappingRuntimeException("E033001", path, e);
		}
	}

	/**
	 * A table is read from the GeoJSON file; any other type from the XML definition by JAXB, whatever
	 * its root element is called.
	 */
	public <T> T read(String path, Class<T> type) {
		if (ITable.class.isAssignableFrom(type)) {
			return type.cast(MemoryTable.fromGeoJson(path, readText(path, ".json")));
		}
		try {
			return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StreamSource(resolve(path, ".xml")), type).getValue();
		} catch (MappingRuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new MappingRuntimeException("E033001", path, e);
		}
	}

	public Properties readProperties(String path) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(resolve(path, ".properties"))) {
			properties.load(in);
		} catch (IOException e) {
			throw new MappingRuntimeException("E033001", path, e);
		}
		return properties;
	}
}
