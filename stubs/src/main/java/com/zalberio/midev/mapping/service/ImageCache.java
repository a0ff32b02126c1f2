// Stand-in for the mapping engine's image cache: one file per key in the images directory, named by the key's MD5.
package com.zalberio.midev.mapping.service;

import com.zalberio.midev.service.mapping.ws.v1.MappingRuntimeException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.codec.digest.DigestUtils;

public class ImageCache {

	private final File m_directory;

	public ImageCache(File directory) {
		m_directory = directory;
	}

	public File getDirectory() {
		return m_directory;
	}

	public void put(String key, byte[] data) {
		try {
			Files.createDirectories(m_directory.toPath());
			Files.write(file(key).toPath(), data);
		} catch (IOException e) {
			throw new MappingRuntimeException("E031002", key, e);
		}
	}

	/**
	 * The bytes stored under the key, or null when there are none.
	 */
	public byte[] get(String key) {
		File file = file(key);
		try {
			return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		} catch (IOException e) {
			throw new MappingRuntimeException("E031002", key, e);
		}
	}

	private File file(String key) {
		return new File(m_directory, DigestUtils.md5Hex(key));
	}
}
