/*
 * Starts one mapping server for every test class in the JVM and gives subclasses ways to call it:
 * raw HTTP against its REST paths and a CXF SOAP proxy. The static server field makes startServer
 * start the server only once, and the port it reads back is what restUrl and soap build their
 * addresses from, so both need startServer to have run first. send returns the status, content
 * type and body of any response, so tests can assert on failures instead of catching exceptions.
 */
package com.zalberio.midev.service.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalberio.midev.service.geometries.v1.Point;
import com.zalberio.midev.service.geometries.v1.Pos;
import com.zalberio.midev.service.mapping.ws.v1.MappingServiceInterface;
import com.zalberio.midev.service.mapping.ws.v1.ServiceException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.BeforeClass;

/**
 * Starts the program once per JVM, joined as MappingServer joins it, on a free port.
 */
public abstract class ServerTestBase {

	/** The colours of the sample Land style and of a layer without a style. */
	protected static final int LAND = 0xc8e6a0;
	protected static final int DEFAULT = 0x3366cc;
	/** Metres to a degree. */
	protected static final double DEGREE = 6378137 * Math.PI / 180;

	/**
	 * The bound port of the shared server, 0 until startServer has run.
	 */
	protected static int port;
	/**
	 * Null until the first startServer; being static, it is shared by every subclass in the JVM.
	 */
	private static Server server;

	/**
	 * Synchronized with a null check, so test classes that start one after another reuse the
	 * running server. Port 0 asks for any free port, and the real one is read back from the first
	 * connector.
	 */
	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = MappingServer.start(0);
			port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
		}
	}

	protected static String restUrl(String path) {
		return path.startsWith("http") ? path : "http://localhost:" + port + "/rest/Spatial/MappingService/" + path;
	}

	protected static Http get(String path) throws IOException {
		// A null body makes send issue a plain GET.
		return send(restUrl(path), null, null);
	}

	protected static Http post(String path, String contentType, String body) throws IOException {
		return send(restUrl(path), contentType, body);
	}

	/**
	 * Asserts that the call fails with a SOAP fault carrying the given error code.
	 */
	protected static void assertFault(String code, Callable<?> call) throws Exception {
		// If the call returns, fail throws an AssertionError, which is not a ServiceException and
		// so escapes; any other exception from the call also propagates.
		try {
			call.call();
			fail("no fault " + code);
		} catch (ServiceException e) {
			assertEquals(code, e.getFaultInfo().getCode());
		}
	}

	/**
	 * The srs may be null, for callers that only want the Pos.
	 */
	protected static Point point(double x, double y, String srs) {
		Pos pos = new Pos();
		pos.setX(x);
		pos.setY(y);
		Point point = new Point();
		point.setPos(pos);
		point.setSrsName(srs);
		return point;
	}

	/** The image in the bytes, which must have the given size. */
	protected static BufferedImage image(byte[] bytes, int width, int height) throws IOException {
		// ImageIO.read gives null for bytes that no installed reader understands, and getWidth
		// then throws a NullPointerException.
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		assertEquals(width, image.getWidth());
		assertEquals(height, image.getHeight());
		return image;
	}

	/**
	 * Each call builds a new proxy against the current port.
	 */
	protected static MappingServiceInterface soap() {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(MappingServiceInterface.class);
		factory.setAddress("http://localhost:" + port + "/soap/MappingService");
		return (MappingServiceInterface) factory.create();
	}

	private static Http send(String url, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Writing a body turns the request into a POST, with the given content type.
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Reading the status first sends the request. Statuses below 400 have their body in
		// getInputStream; others have it in getErrorStream, which may be null when there is no
		// body.
		int status = connection.getResponseCode();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			if (in != null) {
				in.transferTo(bytes);
			}
		}
		return new Http(status, connection.getContentType(), bytes.toByteArray());
	}

	/**
	 * One response: status, the Content-Type header (null if absent) and the whole body.
	 */
	protected static final class Http {
		public final int status;
		public final String type;
		public final byte[] bytes;

		Http(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}

		public String text() {
			return new String(bytes, StandardCharsets.UTF_8);
		}
	}
}
