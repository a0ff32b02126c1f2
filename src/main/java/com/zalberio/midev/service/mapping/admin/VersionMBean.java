/*
 * Reuses the common version MBean unchanged; the Spring JMX annotation gives it the Mapping
 * Service's own object name and description.
 */
package com.zalberio.midev.service.mapping.admin;

import org.springframework.jmx.export.annotation.ManagedResource;

@ManagedResource(
        objectName = "Spatial Server:type=Mapping Service,name=Version",
        description = "The Managed Bean of Mapping service for version"
)
public class VersionMBean extends com.zalberio.midev.admin.VersionMBean {
}
