// Stand-in for the platform's version MBean: the version that the build wrote beside the subclass.
package com.zalberio.midev.admin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.jmx.export.annotation.ManagedAttribute;

public class VersionMBean {

	@ManagedAttribute(description = "The version of the service")
	public String getVersion() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = getClass().getResourceAsStream("version.properties")) {
			properties.load(in);
		}
		return properties.getProperty("version");
	}
}
