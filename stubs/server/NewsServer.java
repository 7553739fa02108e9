/*
 * Stand-in for the news API's server (hosts news-portal.example and portal.example, under
 * /APPApi/English/), for runs and tests on this machine. Every answer is computed from news.tsv
 * beside this file; each picture that it names is drawn as a solid PNG of its colour. The app
 * reaches it through the JVM's HTTP proxy setting. Run: java stubs/server/NewsServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class NewsServer {
	private static final String API = "/APPApi/English/";
	private final List<String[]> rows = new ArrayList<String[]>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("News server on 127.0.0.1:" + args[0]);
	}

	/** Starts the server on port (0: a free one) with the data file of the project folder. */
	public static HttpServer start(int port) throws IOException {
		final NewsServer news = new NewsServer();
		for (String line : Files.readAllLines(Paths.get("stubs/server/news.tsv"), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				news.rows.add(line.split("\t", -1));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> news.handle(exchange));
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String base = "http://" + host;
		String path = uri.getPath();
		String id = uri.getQuery() == null ? "" : uri.getQuery().replaceFirst("^id=", "");
		String call = path.startsWith(API) ? path.substring(API.length()) : "";
		byte[] body = null;
		String type = "application/json";
		if (path.startsWith("/images/")) {
			body = picture(path.substring("/images/".length()));
			type = "image/png";
		} else if (call.equals("topnews") || call.equals("category/")) {
			body = stories(base, "section", call.equals("topnews") ? "topnews" : id);
		} else if (call.startsWith("category/")) {
			body = stories(base, "section", call.substring("category/".length()));
		} else if (call.equals("search/")) {
			body = stories(base, "search", id.toLowerCase());
		} else if (call.equals("galleries/") || call.equals("videos/")) {
			StringBuilder json = new StringBuilder();
			for (String[] row : rows) {
				if (call.equals("galleries/") && row[0].equals("gallery")) {
					entry(json, row[2], picture(base, row[3]), base + API + "gallery/?id=" + row[1]);
				} else if (call.equals("videos/") && row[0].equals("video")) {
					entry(json, row[1], picture(base, row[2]), base + "/videos/" + row[3]);
				}
			}
			body = array(json);
		} else if (call.equals("gallery/")) {
			StringBuilder json = new StringBuilder();
			for (String[] row : rows) {
				if (row[0].equals("photo") && row[1].equals(id)) {
					json.append(json.length() == 0 ? "" : ",").append("{\"image\":\"").append(picture(base, row[2]))
							.append("\",\"caption\":\"").append(escape(row[3])).append("\"}");
				}
			}
			body = json.length() == 0 ? null : array(json);
		} else if (call.equals("story/")) {
			for (String[] row : rows) {
				if (row[0].equals("story") && row[2].equals(id)) {
					body = ("<html><body><h2>" + row[3] + "</h2><p>" + row[5] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
					type = "text/html; charset=utf-8";
				}
			}
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (body != null) {
			out.write(body);
		}
		out.close();
	}

	/** The stories of a section, or those whose headline or text holds the (lower-case) query. */
	private byte[] stories(String base, String by, String key) {
		StringBuilder json = new StringBuilder();
		for (String[] row : rows) {
			if (row[0].equals("story") && (by.equals("section") ? row[1].equals(key)
					: (row[3] + "\n" + row[5]).toLowerCase().contains(key))) {
				entry(json, row[3], picture(base, row[4]), base + API + "story/?id=" + row[2]);
			}
		}
		return array(json);
	}

	private static void entry(StringBuilder json, String header, String image, String url) {
		json.append(json.length() == 0 ? "" : ",").append("{\"header\":\"").append(escape(header))
				.append("\",\"image\":\"").append(image).append("\",\"url\":\"").append(url).append("\"}");
	}

	private static byte[] array(StringBuilder json) {
		return ("[" + json + "]").getBytes(StandardCharsets.UTF_8);
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	private static String picture(String base, String name) {
		return name.isEmpty() ? "" : base + "/images/" + name;
	}

	/** The named picture as a PNG of one colour, or null when the data has no such picture. */
	private byte[] picture(String name) throws IOException {
		for (String[] row : rows) {
			if (row[0].equals("picture") && row[1].equals(name)) {
				BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
				java.awt.Graphics graphics = image.getGraphics();
				graphics.setColor(new Color(Integer.parseInt(row[2], 16)));
				graphics.fillRect(0, 0, 160, 120);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				return out.toByteArray();
			}
		}
		return null;
	}
}
