/*
 * Stand-in for the game's high-score server, which can't be had here. It keeps the scores sent
 * to it while it runs and answers the three requests HighscoreConnection makes:
 *   add.php?game=G&name=N&score=S[&location=L]   the rank the new score takes among game G's
 *   get<suffix>.php?game=G&num=K                  the best K scores, best first
 *   getlast<suffix>.php?game=G&num=K              the latest K scores, latest first
 * Lists are lines "points;name;0;rank;location\n", as HighscoreEntry reads them. Every answer
 * carries its Content-Length. Start: java -cp target/classes scoreserver.ScoreServer [port]
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    static class Score {
        final String game, name, location;
        final int points;

        Score(String game, String name, int points, String location) {
            this.game = game;
            this.name = name;
            this.points = points;
            this.location = location;
        }
    }

    /** Every score received, oldest first. */
    private final List<Score> scores = new ArrayList<Score>();

    public static HttpServer start(int port) throws IOException {
        final ScoreServer scoreServer = new ScoreServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> scoreServer.handle(exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        start(port);
        System.out.println("score server on http://127.0.0.1:" + port + "/score/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String game = query.containsKey("game") ? query.get("game") : "";
        int status = 200;
        String body;
        try {
            synchronized (scores) {
                if (file.equals("add.php")) {
                    Score s = new Score(game, query.get("name"), Integer.parseInt(query.get("score")),
                            query.get("location"));
                    scores.add(s);
                    body = Integer.toString(rankOf(s));
                } else if (file.startsWith("getlast") && file.endsWith(".php")) {
                    body = list(latest(game), Integer.parseInt(query.get("num")));
                } else if (file.startsWith("get") && file.endsWith(".php")) {
                    body = list(best(game), Integer.parseInt(query.get("num")));
                } else {
                    status = 404;
                    body = "Not Found";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "Bad Request";
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        // For the JDK server, 0 means "length unknown" (chunked); -1 sends Content-Length: 0.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** 1 + the number of the game's scores with more points. */
    private int rankOf(Score s) {
        int rank = 1;
        for (Score other : scores) {
            if (other.game.equals(s.game) && other.points > s.points) {
                rank++;
            }
        }
        return rank;
    }

    /** The game's scores, latest first. */
    private List<Score> latest(String game) {
        List<Score> result = new ArrayList<Score>();
        for (Score s : scores) {
            if (s.game.equals(game)) {
                result.add(0, s);
            }
        }
        return result;
    }

    /** The game's scores, best first; equal points in the order they came. */
    private List<Score> best(String game) {
        List<Score> result = new ArrayList<Score>(scores);
        result.removeIf(s -> !s.game.equals(game));
        result.sort((a, b) -> b.points - a.points);
        return result;
    }

    private String list(List<Score> list, int num) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size() && i < num; i++) {
            Score s = list.get(i);
            sb.append(s.points).append(';').append(s.name).append(";0;").append(rankOf(s))
                    .append(';').append(s.location == null ? "" : s.location).append('\n');
        }
        return sb.toString();
    }

    private static Map<String, String> parseQuery(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
