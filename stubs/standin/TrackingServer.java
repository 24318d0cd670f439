package standin;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.microemu.microedition.ImplementationInitialization;

/**
 * Stand-in for the ad network's tracking server, registered with --impl standin.TrackingServer.
 * It listens on 127.0.0.1 and becomes the HTTP proxy, so the tracking URL the code names reaches
 * it and nothing leaves the machine. Each request is printed and kept in requests, and answered
 * 200 with X-VSER-ANALYTIC-ID: the request's uId, or a new id when that is empty.
 */
public class TrackingServer implements ImplementationInitialization, HttpHandler {

	/**
	 * The URLs requested, oldest first.
	 */
	public static final Vector requests = new Vector();
	private int lastId = 0;

	public void registerImplementation(Map parameters) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", this);
			server.start();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public void handle(HttpExchange exchange) throws IOException {
		String url = exchange.getRequestURI().toString();
		System.out.println("tracking request: " + url);
		requests.addElement(url);

		String id = parameter(url, "uId");
		if (id == null || id.length() == 0) {
			synchronized (this) {
				id = "" + (++lastId);
			}
		}
		exchange.getResponseHeaders().set("X-VSER-ANALYTIC-ID", id);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	private static String parameter(String url, String name) {
		int start = url.indexOf("&" + name + "=");
		if (start < 0) {
			return null;
		}
		start += name.length() + 2;
		int end = url.indexOf('&', start);
		return end < 0 ? url.substring(start) : url.substring(start, end);
	}
}
