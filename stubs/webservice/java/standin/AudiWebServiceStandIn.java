/*
 * Stand-in for the dealer's web service, used by the tests and the start. It answers the JSON
 * requests of AudiWebServices from stubs/webservice/data.json and serves the images of
 * stubs/webservice/images/. Paths are relative to the working directory (the project root).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudiWebServiceStandIn {

	private static final String DATA_FILE = "stubs/webservice/data.json";
	private static final String IMAGE_DIR = "stubs/webservice/images/";

	private static AudiWebServiceStandIn running;

	private final JSONObject data;
	private final String basePath;
	private final List<String> names = new ArrayList<String>();
	private final List<JSONObject> paras = new ArrayList<JSONObject>();
	private int count;

	public static synchronized AudiWebServiceStandIn start() {
		if (running == null) {
			try {
				URI base = URI.create(System.getProperty("audi.base.url",
						"http://127.0.0.1:18080/audi/webservice/"));
				running = new AudiWebServiceStandIn(base);
			} catch (Exception e) {
				throw new IllegalStateException("web service stand-in did not start", e);
			}
		}
		return running;
	}

	private AudiWebServiceStandIn(URI base) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(new File(DATA_FILE).toPath()), StandardCharsets.UTF_8));
		basePath = base.getPath().endsWith("/") ? base.getPath() : base.getPath() + "/";
		int port = base.getPort() == -1 ? 80 : base.getPort();
		HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain", new byte[0]);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	/** The "para" objects of the requests received with that name, in order. */
	public synchronized List<JSONObject> received(String requestName) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(requestName)) {
				list.add(paras.get(i));
			}
		}
		return list;
	}

	/** How many POSTs it has answered. */
	public synchronized int requestCount() {
		return count;
	}

	private void handle(HttpExchange exchange) throws IOException, JSONException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		if (method.equals("GET") && path.startsWith("/images/")) {
			String name = path.substring("/images/".length());
			File file = new File(IMAGE_DIR + name);
			if (name.matches("[A-Za-z0-9_.-]+\\.png") && file.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} else if (method.equals("POST") && (path.equals(basePath)
				|| path.equals(basePath.substring(0, basePath.length() - 1)))) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host == null) {
				host = exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
			}
			JSONArray reply = answer(body, "http://" + host + "/");
			send(exchange, 200, "application/json; charset=utf-8",
					reply.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private synchronized JSONArray answer(String body, String imageBase) throws JSONException {
		count++;
		JSONObject request;
		try {
			request = new JSONObject(body);
		} catch (JSONException e) {
			return new JSONArray();
		}
		String name = request.optString("request");
		JSONObject para = request.optJSONObject("para");
		if (para == null) {
			para = new JSONObject();
		}
		names.add(name);
		paras.add(para);

		JSONArray rows;
		if (name.equals("pages/get_page")) {
			rows = data.getJSONArray("pages");
		} else if (name.equals("news/get_news")) {
			rows = data.getJSONArray("news");
		} else if (name.equals("contactus/get_contact")) {
			rows = data.getJSONArray("contacts");
		} else if (name.equals("offers/get_offer_categories")) {
			rows = data.getJSONArray("offer_categories");
		} else if (name.equals("range/get_ranges")) {
			rows = data.getJSONArray("ranges");
		} else if (name.equals("category/get_categories")) {
			rows = data.getJSONArray("categories");
		} else if (name.equals("cars/get_cars")) {
			rows = cars(para);
		} else if (name.equals("audi_forms/save_book_service")) {
			rows = formReply(para, "cust_name");
		} else if (name.equals("audi_forms/save_test_drive")
				|| name.equals("audi_forms/save_request_qoute")) {
			rows = formReply(para, "cust_fname");
		} else {
			rows = new JSONArray();
		}
		return (JSONArray) withImageUrls(rows, imageBase);
	}

	private JSONArray cars(JSONObject para) throws JSONException {
		String name = para.optString("table");
		JSONArray rows = new JSONArray();
		if (!name.equals("new_cars") && !name.equals("used_cars")) {
			return rows;
		}
		JSONArray table = data.getJSONArray(name);
		for (int i = 0; i < table.length(); i++) {
			JSONObject car = table.getJSONObject(i);
			if (matches(car, "category_id", para.optString("category"))
					&& matches(car, "range_id", para.optString("range"))
					&& matches(car, "year", para.optString("year"))) {
				rows.put(car);
			}
		}
		return rows;
	}

	private static boolean matches(JSONObject row, String field, String filter) {
		return filter.equals("") || (row.has(field) && row.optString(field).equals(filter));
	}

	private static JSONArray formReply(JSONObject para, String nameField) throws JSONException {
		boolean complete = !para.optString(nameField).equals("")
				&& !para.optString("cust_email").equals("");
		JSONObject reply = new JSONObject();
		reply.put("req_sent", complete ? "1" : "0");
		return new JSONArray().put(reply);
	}

	/** A copy of value in which every "images/..." string is an absolute URL on this server. */
	private static Object withImageUrls(Object value, String imageBase) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject source = (JSONObject) value;
			JSONObject copy = new JSONObject();
			Iterator<String> keys = source.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				copy.put(key, withImageUrls(source.get(key), imageBase));
			}
			return copy;
		}
		if (value instanceof JSONArray) {
			JSONArray source = (JSONArray) value;
			JSONArray copy = new JSONArray();
			for (int i = 0; i < source.length(); i++) {
				copy.put(withImageUrls(source.get(i), imageBase));
			}
			return copy;
		}
		if (value instanceof String && ((String) value).startsWith("images/")) {
			return imageBase + value;
		}
		return value;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
