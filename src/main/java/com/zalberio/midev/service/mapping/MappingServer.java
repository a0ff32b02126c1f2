/*
 * Builds and starts an embedded Jetty server on localhost that serves one mapping service proxy
 * two ways, through a Jersey REST servlet and through a CXF SOAP servlet. The proxy reads its
 * configuration by name from CONFIGURATION_LOCATION, and both front ends share it. Both servlets
 * and the SOAP endpoint are set up before the server starts, and the JMX beans are registered only
 * after it has started. main blocks until the server stops.
 */
package com.zalberio.midev.service.mapping;

import com.zalberio.midev.configuration.NamedConfigurationManager;
import com.zalberio.midev.mapping.configuration.IMappingConfiguration;
import com.zalberio.midev.service.mapping.admin.LoggingMBean;
import com.zalberio.midev.service.mapping.admin.VersionMBean;
import com.zalberio.midev.service.mapping.jaxrs.JsonMessageBodyReader;
import com.zalberio.midev.service.mapping.rest.v1.MappingImageProvider;
import com.zalberio.midev.service.mapping.rest.v1.MappingRuntimeExceptionConverter;
import com.zalberio.midev.service.mapping.rest.v1.RESTMappingService;
import com.zalberio.midev.service.mapping.ws.v1.MappingConfigurationFactory;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceProxy;
import com.zalberio.midev.service.mapping.ws.v1.SOAPMappingService;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;

import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.common.injection.ResourceInjector;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.resource.DefaultResourceManager;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.component.LifeCycle;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.jmx.export.annotation.AnnotationMBeanExporter;
import org.springframework.jmx.support.RegistrationPolicy;

/**
 * Starts the mapping service: the REST resource under /rest/Spatial/MappingService and the SOAP
 * endpoint under /soap/MappingService, both over one proxy, on localhost at mapping.port.
 */
public final class MappingServer {

	public static final String CONFIGURATION_LOCATION = "/Configuration/MappingConfiguration";

	private MappingServer() {
	}

	public static void main(String[] args) throws Exception {
		// The port comes from the mapping.port system property, or 8080 when it is unset; join
		// blocks the main thread until the server stops.
		start(Integer.getInteger("mapping.port", 8080)).join();
	}

	/**
	 * Starts the program on the given port (0 for a free one) and returns the running server.
	 */
	public static Server start(int port) throws Exception {
		MappingServiceProxy proxy = new MappingServiceProxy(new NamedConfigurationManager<IMappingConfiguration>(
				CONFIGURATION_LOCATION, new MappingConfigurationFactory()));

		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// Binding to localhost means the service answers only on the loopback interface.
		connector.setHost("localhost");
		connector.setPort(port);
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler();

		// HK2 cannot call the converter's protected constructor, so it is created here.
		Constructor<MappingRuntimeExceptionConverter> converter = MappingRuntimeExceptionConverter.class.getDeclaredConstructor();
		// setAccessible lets newInstance call the protected constructor from outside the
		// converter's package.
		converter.setAccessible(true);
		ResourceConfig rest = new ResourceConfig().registerInstances(new RESTMappingService(proxy), new JsonMessageBodyReader(),
				new MappingImageProvider(), converter.newInstance());
		context.addServlet(new ServletHolder(new ServletContainer(rest)), "/rest/Spatial/MappingService/*");

		// A fresh CXF bus, not the default one, ties the SOAP servlet to the endpoint published
		// below; both must be given this same bus.
		Bus bus = BusFactory.newInstance().createBus();
		CXFNonSpringServlet soap = new CXFNonSpringServlet();
		soap.setBus(bus);
		context.addServlet(new ServletHolder(soap), "/soap/*");
		SOAPMappingService endpoint = new SOAPMappingService();
		endpoint.setProxy(proxy);
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setBus(bus);
		factory.setServiceBean(endpoint);
		factory.setAddress("/MappingService");
		// The service model is built from the endpoint class instead of from a WSDL document.
		factory.getServiceFactory().setPopulateFromClass(true);
		factory.create();

		server.setHandler(context);
		// Registers a JVM shutdown hook that stops the server, which in turn fires the listener
		// below.
		server.setStopAtShutdown(true);
		// CXF calls the endpoint's @PostConstruct but not its @PreDestroy, so the stop does.
		server.addEventListener(new LifeCycle.Listener() {
			@Override
			public void lifeCycleStopped(LifeCycle event) {
				new ResourceInjector(new DefaultResourceManager()).destroy(endpoint);
			}
		});
		server.start();

		AnnotationMBeanExporter exporter = new AnnotationMBeanExporter();
		exporter.setServer(ManagementFactory.getPlatformMBeanServer());
		// With REPLACE_EXISTING and fixed object names, a second call to start in the same JVM
		// replaces the earlier registrations instead of failing on duplicate names.
		exporter.setRegistrationPolicy(RegistrationPolicy.REPLACE_EXISTING);
		exporter.setEnsureUniqueRuntimeObjectNames(false);
		exporter.registerManagedResource(new LoggingMBean());
		exporter.registerManagedResource(new VersionMBean());
		return server;
	}
}
