/*
 * Reuses the common logging MBean unchanged; the Spring JMX annotation gives it the Mapping
 * Service's own object name and description.
 */
package com.zalberio.midev.service.mapping.admin;

import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(
        objectName = "Spatial Server:type=Mapping Service,name=Logging",
        description = "The Managed Bean of Mapping service for logging"
)
public class LoggingMBean extends com.zalberio.midev.admin.LoggingMBean {
}
