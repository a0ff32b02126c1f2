/*
 * Builds a MappingServiceProxy over a NamedConfigurationManager that reads a temporary repository,
 * which the midev.repository property points to and which starts as a copy of the stubs
 * repository's configuration. Rewriting the file changes nothing until requireInitialization,
 * after which the MIME types and images directory come from the new file. The property is restored
 * in finally so that other tests see the earlier repository.
 */
package com.zalberio.midev.service.mapping.ws.v1;

import static org.junit.Assert.assertEquals;

import com.zalberio.midev.configuration.NamedConfigurationManager;
import com.zalberio.midev.service.mapping.MappingServer;
import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Test;

/**
 * requireInitialization and getImagesDirectory, which no endpoint calls.
 */
public class ProxyAdministrationTest {

	@Test
	public void aChangedConfigurationTakesEffectOnTheNextRequest() throws Exception {
		Path repository = Files.createTempDirectory("repository");
		Path file = repository.resolve("Configuration/MappingConfiguration.properties");
		Files.createDirectories(file.getParent());
		Files.copy(new File("stubs/repository/Configuration/MappingConfiguration.properties").toPath(), file);
		// The earlier value, or null, is kept so that finally can restore or clear it.
		String previous = System.setProperty("midev.repository", repository.toString());
		try {
			MappingServiceProxy proxy = new MappingServiceProxy(
					new NamedConfigurationManager<>(MappingServer.CONFIGURATION_LOCATION, new MappingConfigurationFactory()));
			// The copied configuration lists three MIME types and the images directory
			// target/mapping-images.
			assertEquals(3, proxy.listMapImageMimeTypes(new ListMapImageMimeTypesRequest()).getImageMimeType().size());
			assertEquals(new File("target/mapping-images"), proxy.getImagesDirectory());

			Files.write(file, "mimeTypes=image/png\nresolution=72\nimagesDirectory=target/other\nimageURLPrefix=/x/\n"
					.getBytes(StandardCharsets.ISO_8859_1));
			// Still three: the manager keeps the configuration it has already built until it is
			// reloaded.
			assertEquals(3, proxy.listMapImageMimeTypes(new ListMapImageMimeTypesRequest()).getImageMimeType().size());
			// Null readers are passed, yet afterwards the proxy answers from the rewritten file.
			proxy.requireInitialization(null);
			assertEquals(Arrays.asList("image/png"), proxy.listMapImageMimeTypes(new ListMapImageMimeTypesRequest()).getImageMimeType());
			assertEquals(new File("target/other"), proxy.getImagesDirectory());
		} finally {
			if (previous == null) {
				System.clearProperty("midev.repository");
			} else {
				System.setProperty("midev.repository", previous);
			}
		}
	}
}
