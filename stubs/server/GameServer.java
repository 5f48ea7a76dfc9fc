/*
 * Answers form-encoded request bodies on the loopback address with JSON: /user and /name record a
 * name per id, /score keeps each id's highest value, /rank lists the submitted scores highest
 * first, /games returns the file read at start, and /ad counts its calls; any other path gets an
 * empty 404.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the game's server: keeps names and best scores in memory and answers the rank
 * list from them, serves the other games and ad settings from games.json, counts ad displays.
 * Run from the project root: java stubs/server/GameServer.java [port]
 **/
public class GameServer {

	private final HttpServer http;
	private final String games;
	//id -> name, id -> best score (submitted scores only)
	private final Map<String, String> names = new HashMap<>();
	private final Map<String, Integer> best = new LinkedHashMap<>();
	private volatile int ads;

	private GameServer(int port) throws IOException {
		games = new String(Files.readAllBytes(Paths.get("stubs/server/games.json")), UTF_8);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public int adCount() {
		return ads;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18480);
	}

	//requests run one at a time on the server's thread
	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> f = new HashMap<>();
		for(String p : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int i = p.indexOf('=');
			if(i > 0)
				f.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
		}
		String id = f.get("id"), name = f.get("name"), reply = null;
		switch(ex.getRequestURI().getPath()) {
			case "/user":
				names.putIfAbsent(id, name);
				reply = "{\"name\":" + q(names.get(id)) + ",\"rankValue\":" + best.getOrDefault(id, 0) + "}";
				break;
			case "/score":
				names.put(id, name);
				best.merge(id, Integer.parseInt(f.get("value")), Math::max);
				reply = "{\"rankValue\":" + best.get(id) + "}";
				break;
			case "/name":
				names.put(id, name);
				reply = "{\"name\":" + q(name) + "}";
				break;
			case "/rank":
				List<Map.Entry<String, Integer>> list = new ArrayList<>(best.entrySet());
				list.sort((a, b) -> b.getValue() - a.getValue());
				StringBuilder sb = new StringBuilder();
				for(Map.Entry<String, Integer> e : list)
					sb.append(sb.length() == 0 ? "[" : ",").append("{\"userId\":").append(q(e.getKey()))
						.append(",\"name\":").append(q(names.get(e.getKey()))).append(",\"rankValue\":").append(e.getValue()).append('}');
				reply = sb.length() == 0 ? "[]" : sb.append(']').toString();
				break;
			case "/games":
				reply = games;
				break;
			case "/ad":
				reply = "{\"count\":" + (++ads) + "}";
				break;
		}
		byte[] b = reply == null ? new byte[0] : reply.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	//JSON string
	private static String q(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for(char c : s.toCharArray())
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return sb.append('"').toString();
	}
}
