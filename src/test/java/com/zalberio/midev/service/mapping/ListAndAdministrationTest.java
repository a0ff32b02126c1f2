/*
 * Checks the listing calls of the mapping service over REST and SOAP, the configuration location,
 * the WSDL, and the logging and version MBeans in the JVM's platform MBean server. The REST checks
 * compare whole JSON strings, so the key names and the order of each list are part of what is
 * tested.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalberio.midev.service.mapping.v1.ListMapImageMimeTypesRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedLayersResponse;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsRequest;
import com.zalberio.midev.service.mapping.v1.ListNamedMapsResponse;

import java.lang.management.ManagementFactory;
import java.util.Arrays;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

/**
 * Lists of maps, layers and image types over REST and SOAP, the configuration location, the WSDL
 * and the MBeans of the started program.
 */
public class ListAndAdministrationTest extends ServerTestBase {

	@Test
	public void listsMapsLayersAndConfigurationOverRest() throws Exception {
		// maps.json lists the named maps under the key Maps, in the order shown.
		Http maps = get("maps.json");
		assertEquals(200, maps.status);
		assertTrue(maps.type.startsWith("application/json"));
		assertEquals("{\"Maps\":[\"/Samples/NamedMaps/Cities\",\"/Samples/NamedMaps/World\"]}", maps.text());
		assertEquals("{\"namedLayersList\":[\"/Samples/NamedLayers/Cities\",\"/Samples/NamedLayers/CityLabels\",\"/Samples/NamedLayers/Countries\"]}",
				get("layers.json").text());
		assertEquals("{\"location\":\"/Configuration/MappingConfiguration\"}", get("internal/configuration/location").text());
	}

	@Test
	public void listsOverSoapWithTheRequestId() throws Exception {
		ListNamedMapsRequest maps = new ListNamedMapsRequest();
		// The id set on a SOAP request comes back in its response, as the m1 and l1 checks show.
		maps.setId("m1");
		ListNamedMapsResponse mapsResponse = soap().listNamedMaps(maps);
		assertEquals("m1", mapsResponse.getId());
		assertEquals(Arrays.asList("/Samples/NamedMaps/Cities", "/Samples/NamedMaps/World"), mapsResponse.getNamedMap());
		ListNamedLayersRequest layers = new ListNamedLayersRequest();
		layers.setId("l1");
		ListNamedLayersResponse layersResponse = soap().listNamedLayers(layers);
		assertEquals("l1", layersResponse.getId());
		assertEquals(3, layersResponse.getNamedLayerList().getNamedLayer().size());
		// The image types come back in the order png, jpeg, gif.
		assertEquals(Arrays.asList("image/png", "image/jpeg", "image/gif"),
				soap().listMapImageMimeTypes(new ListMapImageMimeTypesRequest()).getImageMimeType());
	}

	@Test
	public void servesTheWsdl() throws Exception {
		// The WSDL is served under /soap rather than under the REST base, so an absolute URL is
		// passed.
		assertTrue(get("http://localhost:" + port + "/soap/MappingService?wsdl").text().contains("ListNamedMapsRequest"));
	}

	@Test
	public void publishesTheLoggingAndVersionBeans() throws Exception {
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName logging = new ObjectName("Spatial Server:type=Mapping Service,name=Logging");
		// The platform MBean server is shared by the whole JVM, so the level is set back to INFO
		// after the check to leave the logging of other tests unchanged.
		server.setAttribute(logging, new Attribute("LogLevel", "FINE"));
		assertEquals("FINE", server.getAttribute(logging, "LogLevel"));
		server.setAttribute(logging, new Attribute("LogLevel", "INFO"));
		Object version = server.getAttribute(new ObjectName("Spatial Server:type=Mapping Service,name=Version"), "Version");
		// The version must start with three dot-separated numbers; any suffix may follow.
		assertTrue(String.valueOf(version), String.valueOf(version).matches("\\d+\\.\\d+\\.\\d+.*"));
	}
}
