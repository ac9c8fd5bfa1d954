/*
 * Stand-in for the app's servers, which cannot be reached here:
 *  - http://pizza-api.example/api.php (action=cities, toppings, dishes, categories as JSON; offers, news,
 *    jobs, delivery_info, recommendations as HTML pages), the photos under http://pizza-api.example/
 *    and the site root the contacts screen opens;
 *  - https://orders.example/api.php?action=ordering (SendFragment) and
 *    https://pizza-order.example/api.php?action=ordering (SendFalseFragment's retry); orders come
 *    over https only.
 * It listens on 127.0.0.1:80 and 127.0.0.1:443 (https, certificate for orders.example and
 * pizza-order.example in server.jks) and
 * answers from data.txt next to this file; accepted orders are appended to ORDERS.
 * The JVM of the app reaches it with -Djdk.net.hosts.file=stubs/hosts
 * -Djavax.net.ssl.trustStore=stubs/server/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit.
 * Alone, from the project root: javac -d target/stubs stubs/server/StandInServer.java
 *                               java -cp target/stubs server.StandInServer
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
	/** Folder with data.txt, photos/ and server.jks. */
	public static String DIR = System.getProperty("stub.dir", "stubs/server");
	/** File the accepted orders are appended to, one line each. */
	public static String ORDERS = "target/orders.txt";
	/** While true every request gets HTTP 500, as a broken server would answer. */
	public static volatile boolean down = false;

	static final String[] ORDER_FIELDS = { "z_city", "z_name", "z_tell", "z_adr1", "z_adr2", "z_adr3",
			"z_adr4", "z_adr5", "z_adr6", "z_adr7", "z_info", "z_mes" };
	static final String HTML = "text/html; charset=utf-8";
	static final String JSON = "application/json; charset=utf-8";

	private static StandInServer running;

	private final List<City> cities = new ArrayList<City>();
	private HttpServer http;
	private HttpsServer https;
	private ExecutorService pool;

	static class City {
		String name, json;
		List<String> categories = new ArrayList<String>();
		List<String> toppings = new ArrayList<String>();
		List<String> dishes = new ArrayList<String>();
		Map<String, String> pages = new HashMap<String, String>();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("StandInServer: http://127.0.0.1:80 and https://127.0.0.1:443, data from " + DIR);
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized StandInServer start() throws Exception {
		if (running == null) {
			StandInServer s = new StandInServer();
			s.load();
			s.open();
			running = s;
		}
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	/** Lines of the orders file (empty when none was accepted yet). */
	public static List<String> orders() throws IOException {
		Path p = Paths.get(ORDERS);
		return Files.exists(p) ? Files.readAllLines(p, StandardCharsets.UTF_8) : Collections.<String>emptyList();
	}

	void load() throws IOException {
		City c = null;
		for (String line : Files.readAllLines(Paths.get(DIR, "data.txt"), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) continue;
			String[] f = line.split("\\|", line.startsWith("page|") ? 3 : -1);
			if (f[0].equals("city")) {
				c = new City();
				c.name = f[2];
				c.json = obj("id,name,phone,facebook,twitter,vkontakte,instagram", f);
				cities.add(c);
			} else if (f[0].equals("category")) {
				c.categories.add(obj("id,photo,name", f));
			} else if (f[0].equals("topping")) {
				c.toppings.add(obj("id,name,price1", f));
			} else if (f[0].equals("dish")) {
				c.dishes.add(obj("category_id,name,size1,size2,weight1,weight2,price1,price2,s_photo,l_photo,info_label,ingredients", f));
			} else if (f[0].equals("page")) {
				c.pages.put(f[1], f[2]);
			}
		}
	}

	void open() throws Exception {
		char[] pass = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance(new File(DIR, "server.jks"), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		pool = Executors.newCachedThreadPool();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer s : new HttpServer[] { http, https }) {
			s.createContext("/", this::handle);
			s.setExecutor(pool);
			s.start();
		}
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (down) {
				send(ex, 500, "text/plain", "down");
			} else if (path.equals("/api.php")) {
				api(ex, form(ex.getRequestURI().getRawQuery()));
			} else if (path.equals("/")) {
				send(ex, 200, HTML, "<html><body><h1>Пиццерия</h1><p>Доставка пиццы.</p></body></html>");
			} else {
				Path dir = Paths.get(DIR).toAbsolutePath().normalize();
				Path file = dir.resolve(path.substring(1)).normalize();
				if (file.startsWith(dir.resolve("photos")) && Files.isRegularFile(file)) {
					byte[] b = Files.readAllBytes(file);
					ex.getResponseHeaders().set("Content-Type", "image/png");
					ex.sendResponseHeaders(200, b.length);
					ex.getResponseBody().write(b);
				} else {
					send(ex, 404, HTML, "<html><body>Не найдено</body></html>");
				}
			}
		} finally {
			ex.close();
		}
	}

	void api(HttpExchange ex, Map<String, String> q) throws IOException {
		String action = String.valueOf(q.get("action"));
		if (action.equals("ordering")) {
			order(ex);
			return;
		}
		if (action.equals("cities")) {
			List<String> l = new ArrayList<String>();
			for (City c : cities) l.add(c.json);
			send(ex, 200, JSON, "{\"status\":\"ok\",\"cities\":[" + String.join(",", l) + "]}");
			return;
		}
		City c = city(q.get("city"));
		List<String> list = c == null ? null
				: action.equals("categories") ? c.categories
				: action.equals("toppings") ? c.toppings
				: action.equals("dishes") ? c.dishes : null;
		if (list != null) {
			send(ex, 200, JSON, "{\"status\":\"ok\",\"" + action + "\":[" + String.join(",", list) + "]}");
		} else if (c != null && c.pages.containsKey(action)) {
			send(ex, 200, HTML, c.pages.get(action));
		} else {
			send(ex, 200, JSON, "{\"status\":\"error\",\"message\":\"" + (c == null ? "unknown city" : "unknown action") + "\"}");
		}
	}

	/** Accepted when it comes over https and names a known city, a phone and a non-empty order text. */
	synchronized void order(HttpExchange ex) throws IOException {
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		City c = ex.getRequestMethod().equals("POST") ? city(p.get("z_city")) : null;
		boolean ok = ex instanceof HttpsExchange && c != null && !blank(p.get("z_tell")) && !blank(p.get("z_mes"));
		if (ok) {
			StringBuilder b = new StringBuilder(c.name);
			for (String k : ORDER_FIELDS) {
				String v = p.containsKey(k) ? p.get(k) : "";
				b.append('\t').append(k).append('=').append(v.replaceAll("[\t\r\n]", " "));
			}
			Path file = Paths.get(ORDERS).toAbsolutePath();
			Files.createDirectories(file.getParent());
			Files.write(file, (b + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		send(ex, 200, JSON, ok ? "{\"status\":\"ok\"}" : "{\"status\":\"cancel\"}");
	}

	/** The app names a city by its position in the cities list. */
	City city(String s) {
		try {
			int i = Integer.parseInt(s.trim());
			return i >= 0 && i < cities.size() ? cities.get(i) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null || s.isEmpty()) return m;
		for (String pair : s.split("&")) {
			String[] kv = pair.split("=", 2);
			m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return m;
	}

	/** A JSON object of the record's fields after its type; "id" is a number, the rest strings. */
	static String obj(String keys, String[] f) {
		String[] k = keys.split(",");
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < k.length; i++) {
			if (i > 0) b.append(',');
			b.append(q(k[i])).append(':').append(k[i].equals("id") ? f[i + 1] : q(f[i + 1]));
		}
		return b.append('}').toString();
	}

	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') b.append('\\').append(ch);
			else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
			else b.append(ch);
		}
		return b.append('"').toString();
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		OutputStream out = ex.getResponseBody();
		out.write(b);
	}
}
