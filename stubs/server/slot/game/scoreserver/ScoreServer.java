// Stand-in for the game's score server, which can't be had here: a loopback HTTP server that
// answers /emeralds/registerPlayer.php, submitScore.php and getBoardInfo.php from the players and
// scores it keeps in memory. The app's URLs stay as they are: the JVM settings http.proxyHost and
// http.proxyPort point them here.
package slot.game.scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	private final HttpServer server;
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, Integer> scores = new HashMap<String, Integer>();

	/**
	 * Starts on a free loopback port and points the JVM's HTTP proxy at it.
	 */
	public ScoreServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/emeralds/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void put(String id, String name, int score) {
		names.put(id, name);
		scores.put(id, score);
	}

	public synchronized Integer scoreOf(String name) {
		for(Map.Entry<String, String> player : names.entrySet())
			if(player.getValue().equals(name))
				return scores.get(player.getKey());
		return null;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for(String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			int equals = pair.indexOf('=');
			if(equals > 0)
				query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		String id = query.get("id");
		String path = exchange.getRequestURI().getPath();
		JSONObject answer = new JSONObject();
		try {
			if(path.endsWith("/registerPlayer.php")) {
				put(id, query.get("name"), scores.containsKey(id) ? scores.get(id) : 0);
				answer.put("name", names.get(id));
			} else if(path.endsWith("/submitScore.php")) {
				put(id, query.get("name"), Integer.parseInt(query.get("score")));
				answer.put("score", scores.get(id));
			} else if(path.endsWith("/getBoardInfo.php")) {
				int score = Integer.parseInt(query.get("score"));
				put(id, query.get("name"), score);
				answer = boardInfo(score, Integer.parseInt(query.get("count")));
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
			return;
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Rank is one more than the players with more credits; the next rank is reached at the
	 * lowest score above the player's.
	 */
	private JSONObject boardInfo(int score, int count) throws Exception {
		List<String> ids = new ArrayList<String>(scores.keySet());
		ids.sort((a, b) -> scores.get(b) - scores.get(a));
		int rank = 1;
		int nextScore = score;
		for(String other : ids) {
			if(scores.get(other) > score) {
				rank++;
				nextScore = scores.get(other);
			}
		}
		JSONArray board = new JSONArray();
		for(String other : ids.subList(0, Math.min(count, ids.size())))
			board.put(new JSONObject().put("name", names.get(other)).put("score", scores.get(other)));
		return new JSONObject().put("rank", rank).put("score", score).put("toNextRank", nextScore - score)
				.put("board", board);
	}
}
