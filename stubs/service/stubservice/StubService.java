/*
 * Replacement for the ASP.NET web services behind Settings.bashPath (and, through their own
 * areas, the ad, POI and media services), on the JDK's HTTP server at 127.0.0.1:80. It loads named
 * tables of rows from one data file (stubs/service/data.txt, or the path in -Dstub.data) and answers
 * each method the app calls from them, rendered as asmx XML. Writes change the tables.
 */
package stubservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StubService {

	/** One request: its method (the last path segment), path, parameters (query and form) and body. */
	public static class Call {
		public String method, path;
		public final Map<String, String> params = new HashMap<>();
		public byte[] body;

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}
	}

	/** Answers a call: a String is sent as XML, a byte[] as application/octet-stream, null as 404. */
	public interface Method {
		Object answer(Call call) throws Exception;
	}

	public static final String NS = "http://tempuri.org/";
	private static StubService running;

	public final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	private final Map<String, Method> methods = new HashMap<>();
	private final Set<String> open = new HashSet<>();
	/** The path and query of each request since the tables were loaded. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	/** Starts the service once per JVM, and (re)loads the tables from the data file. */
	public static synchronized StubService start() throws IOException {
		if (running == null) {
			StubService service = new StubService();
			AccountMethods.register(service);
			AdMethods.register(service);
			PoiMethods.register(service);
			TeamMethods.register(service);
			GameMethods.register(service);
			TournamentMethods.register(service);
			OrganisationMethods.register(service);
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", service::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
			running = service;
		}
		running.load(System.getProperty("stub.data", "stubs/service/data.txt"));
		return running;
	}

	/** A method that asks for the credentials of the Credential table. */
	public void on(String name, Method method) {
		methods.put(name, method);
	}

	/** A method that asks for no credentials (media files). */
	public void onOpen(String name, Method method) {
		methods.put(name, method);
		open.add(name);
	}

	public synchronized void load(String path) throws IOException {
		tables.clear();
		requests.clear();
		List<Map<String, String>> rows = null;
		String[] columns = null;
		for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("[")) {
				rows = tables.computeIfAbsent(line.substring(1, line.indexOf(']')), t -> new ArrayList<>());
				columns = null;
			} else if (columns == null) {
				columns = line.split("\\|", -1);
			} else {
				String[] values = line.split("\\|", -1);
				Map<String, String> row = new LinkedHashMap<>();
				for (int i = 0; i < columns.length; i++) {
					row.put(columns[i], i < values.length ? values[i].replace("\\n", "\n") : "");
				}
				rows.add(row);
			}
		}
	}

	public synchronized List<Map<String, String>> rows(String table) {
		return tables.computeIfAbsent(table, t -> new ArrayList<>());
	}

	/**
	 * The rows of the table whose columns match the call's parameters. Each filter is "Param" or
	 * "Param=Column"; a parameter that is missing, empty or 0 filters nothing.
	 */
	public synchronized List<Map<String, String>> select(String table, Call call, String... filters) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> row : rows(table)) {
			boolean match = true;
			for (String filter : filters) {
				String param = filter.contains("=") ? filter.substring(0, filter.indexOf('=')) : filter;
				String column = filter.substring(filter.indexOf('=') + 1);
				String value = call.get(param);
				if (!value.isEmpty() && !value.equals("0") && !same(value, row.get(column))) {
					match = false;
				}
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	/** Equal as text, or as numbers (" 77" is 77). */
	public static boolean same(String a, String b) {
		if (a == null || b == null) {
			return a == b;
		}
		a = a.trim();
		b = b.trim();
		try {
			return Double.parseDouble(a) == Double.parseDouble(b);
		} catch (NumberFormatException e) {
			return a.equalsIgnoreCase(b);
		}
	}

	/** Adds a row with the next free ID and returns it. */
	public synchronized Map<String, String> insert(String table, Map<String, String> row) {
		int id = 0;
		for (Map<String, String> r : rows(table)) {
			id = Math.max(id, Integer.parseInt(r.getOrDefault("ID", "0").trim()));
		}
		Map<String, String> stored = new LinkedHashMap<>();
		stored.put("ID", String.valueOf(id + 1));
		stored.putAll(row);
		rows(table).add(stored);
		return stored;
	}

	/** An ArrayOf{type} document with one {type} element a row, holding the given fields. */
	public static String array(String type, List<Map<String, String>> rows, String... fields) {
		StringBuilder xml = new StringBuilder();
		for (Map<String, String> row : rows) {
			xml.append(element(type, row, fields));
		}
		return doc("ArrayOf" + type, xml.toString());
	}

	/** A single {type} object as the root of the reply. */
	public static String object(String type, Map<String, String> row, String... fields) {
		return doc(type, element(type, row, fields).replaceFirst("^<" + type + ">", "").replaceFirst("</" + type + ">$", ""));
	}

	/** A single value: <boolean>, <int>, <string>, <base64Binary>, which asmx writes with the service namespace alone. */
	public static String value(String type, Object value) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + type + " xmlns=\"" + NS + "\">" + escape(String.valueOf(value)) + "</" + type + ">";
	}

	private static String element(String type, Map<String, String> row, String... fields) {
		StringBuilder xml = new StringBuilder("<" + type + ">");
		for (String field : fields) {
			String value = row.get(field);
			xml.append(value == null || value.isEmpty() ? "<" + field + " />" : "<" + field + ">" + escape(value) + "</" + field + ">");
		}
		return xml.append("</").append(type).append(">").toString();
	}

	private static String doc(String root, String content) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + root + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
				+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns=\"" + NS + "\">" + content + "</" + root + ">";
	}

	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			requests.add(exchange.getRequestURI().toString());
			Call call = new Call();
			call.path = exchange.getRequestURI().getRawPath();
			call.method = call.path.substring(call.path.lastIndexOf('/') + 1);
			call.body = exchange.getRequestBody().readAllBytes();
			parse(exchange.getRequestURI().getRawQuery(), call.params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(call.body, StandardCharsets.UTF_8), call.params);
			}
			Method method = methods.get(call.method);
			if (method == null) {
				String first = call.path.split("/").length > 1 ? call.path.split("/")[1] : "";
				method = methods.get(first);
				call.method = first;
			}
			if (method == null) {
				send(exchange, 404, "text/plain", ("no method " + call.path).getBytes(StandardCharsets.UTF_8));
			} else if (!open.contains(call.method) && !authorised(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"service\"");
				send(exchange, 401, "text/plain", "401 Unauthorized".getBytes(StandardCharsets.UTF_8));
			} else {
				Object answer;
				synchronized (this) {
					answer = method.answer(call);
				}
				if (answer == null) {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else if (answer instanceof byte[]) {
					send(exchange, 200, "application/octet-stream", (byte[]) answer);
				} else {
					send(exchange, 200, "text/xml; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private boolean authorised(String header) {
		if (header == null || !header.startsWith("Basic ")) {
			return false;
		}
		String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		for (Map<String, String> row : rows("Credential")) {
			if (pair.equals(row.get("User") + ":" + row.get("Password"))) {
				return true;
			}
		}
		return false;
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null) {
			return;
		}
		for (String pair : query.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				params.put(decode(name), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
