/*
 * Stand-in for the shop's HTTP backend, which can't be had: a small working server on the JDK's
 * com.sun.net.httpserver. The app reaches it through the JVM's https.proxyHost / https.proxyPort
 * settings (and http.* for the plain links that its data holds), so every host that the app names
 * (api.shop.example, img.shop.example ...) lands here: the https proxy port answers CONNECT, ends
 * TLS with a certificate of its own for those hosts (made by the JDK's keytool at start) and hands
 * each request on to the plain server.
 * It answers by path, whatever the host: JSON under /v1.0.1/..., the uploaded file or a placeholder
 * image for image paths and plain HTML pages for the rest. Each area's paths are served by its own
 * *Api class, working on the data in Store (seeded from stubdata/seed.json).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class ShopServer {

	/** Serves one path: returns a JSONObject (sent as JSON), a String (sent as HTML) or PNG bytes. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	/** The parameters of one request: query, urlencoded form and multipart fields, and uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new HashMap<>();
		public final Map<String, byte[]> files = new HashMap<>();

		Request(String path) {
			this.path = path;
		}

		public String get(String name) {
			return params.get(name);
		}

		public String get(String name, String fallback) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? fallback : value;
		}

		public int getInt(String name, int fallback) {
			try {
				return Integer.parseInt(get(name, "").trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	private final Map<String, Route> routes = new HashMap<>();
	public final Store store;
	private HttpServer server;
	private ServerSocket tlsProxy;
	/** A client TLS context that trusts the stand-in's certificate, for the host to hand the app. */
	public SSLContext clientTls;

	/** The hosts that the app calls over https, named in the stand-in's certificate. */
	private static final String[] HOSTS = { "api.app.example", "api.community.example", "api.coupons.example",
			"api.lumora.example", "api.mall.example", "api.mallapp.example", "api.shop.example", "api.store.example",
			"api.storefront.example", "img.app.example", "img.community.example", "img.lumora.example",
			"img.mall.example", "img.photos.example", "img.shop.example", "img.storefront.example", "shop.example",
			"www.shop.example" };

	public ShopServer() {
		store = new Store();
		HomeApi.register(this);
		ProductApi.register(this);
		CartApi.register(this);
		OrderApi.register(this);
		AccountApi.register(this);
		MoneyApi.register(this);
		CommunityApi.register(this);
	}

	/** Serves route at the path under /v1.0.1/, e.g. "front/goods/goods-list.php". */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public static ShopServer start(int port) throws Exception {
		ShopServer shop = new ShopServer();
		shop.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		shop.server.createContext("/", shop::serve);
		shop.server.start();
		shop.startTlsProxy();
		return shop;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The https proxy's port. */
	public int tlsPort() {
		return tlsProxy.getLocalPort();
	}

	private void startTlsProxy() throws Exception {
		File keys = File.createTempFile("stand-in", ".p12");
		keys.delete();
		keys.deleteOnExit();
		char[] password = "stand-in".toCharArray();
		String names = "SAN=dns:" + String.join(",dns:", HOSTS);
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "stand-in", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=stand-in", "-ext", names,
				"-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "stand-in").inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		java.security.KeyStore store = java.security.KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, password);
		SSLContext serverTls = SSLContext.getInstance("TLS", "SunJSSE");
		serverTls.init(keyManagers.getKeyManagers(), null, null);
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(store);
		clientTls = SSLContext.getInstance("TLS", "SunJSSE");
		clientTls.init(null, trust.getTrustManagers(), null);

		tlsProxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket client = tlsProxy.accept();
					new Thread(() -> tunnel(client, serverTls)).start();
				} catch (IOException e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** One CONNECT: answers it, ends TLS and copies the requests to the plain server and its replies back. */
	private void tunnel(Socket client, SSLContext serverTls) {
		try (Socket raw = client; Socket plain = new Socket(InetAddress.getLoopbackAddress(), port())) {
			InputStream in = raw.getInputStream();
			for (int endOfLine = 0, c; endOfLine < 4 && (c = in.read()) >= 0;) {
				endOfLine = c == '\r' || c == '\n' ? endOfLine + 1 : 0;
			}
			raw.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			raw.getOutputStream().flush();
			SSLSocket tls = (SSLSocket) serverTls.getSocketFactory().createSocket(raw, null, raw.getPort(), false);
			tls.setUseClientMode(false);
			Thread requests = new Thread(() -> {
				try {
					tls.getInputStream().transferTo(plain.getOutputStream());
					plain.shutdownOutput();
				} catch (IOException e) {
					// the app closed the connection
				}
			});
			requests.setDaemon(true);
			requests.start();
			plain.getInputStream().transferTo(tls.getOutputStream());
			tls.close();
		} catch (IOException e) {
			// either side closed the connection
		}
	}

	/** Success: code 200 with its message; callers add their keys. */
	public static JSONObject ok() throws Exception {
		return reply(200, "成功");
	}

	public static JSONObject reply(int code, String message) throws Exception {
		return new JSONObject().put("code", code).put("Ex_Msg", message);
	}

	/** The reply to a frozen user's request: 7001. */
	public static JSONObject frozenReply() throws Exception {
		return reply(7001, "该用户已被冻结");
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type;
		try {
			Request request = new Request(path);
			readParams(exchange, request);
			int api = path.indexOf("/v1.0.1/");
			String lower = path.toLowerCase();
			if (lower.endsWith(".jpg") || lower.endsWith(".png") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
				body = store.image(path);
				type = "image/png";
			} else if (api >= 0 && routes.containsKey(path.substring(api + 8))) {
				Object reply = routes.get(path.substring(api + 8)).handle(request);
				type = reply instanceof JSONObject ? "application/json; charset=utf-8"
						: reply instanceof byte[] ? "image/png" : "text/html; charset=utf-8";
				body = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
			} else if (api >= 0) {
				System.out.println("[stand-in backend] no such path: " + path);
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			} else {
				type = "text/html; charset=utf-8";
				body = ("<html><body><h3>" + exchange.getRequestHeaders().getFirst("Host") + path
						+ "</h3><img src=\"/page.png\"/></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void readParams(HttpExchange exchange, Request request) throws IOException {
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), request);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), request.params);
		}
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
			if (!name.find()) {
				continue;
			}
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=")) {
				request.files.put(name.group(1), bytes);
			} else {
				request.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Starts the stand-in on the port given (default 8080) and prints each SMS code it sends. */
	public static void main(String[] args) throws Exception {
		ShopServer shop = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("[stand-in backend] listening on 127.0.0.1:" + shop.port() + ", https proxy on " + shop.tlsPort());
	}
}
