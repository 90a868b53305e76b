/*
 * Stand-in for the game's score server (the backend that the MIDlet's URLs name), which cannot be
 * had here. It keeps submitted names and scores in memory and answers the two calls the MIDlet
 * makes. The MIDlet's JVM reaches it as an HTTP proxy:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 *
 * Run: java stubs/ScoreServer.java [port]   (default port 8085)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private final List<Object[]> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8085;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ScoreServer scores = new ScoreServer();
        server.createContext("/", scores::handle);
        server.start();
        System.out.println("score server stand-in on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // through a proxy the request line carries the whole URL; getPath() is its path either way
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        if (path.endsWith("/backend/scoresubmission.asp") && query.containsKey("name") && query.containsKey("score")) {
            synchronized (entries) {
                entries.add(new Object[] {query.get("name"), Integer.valueOf(query.get("score"))});
            }
            body = "OK";
        } else if (path.endsWith("/backend/globalhighscore.asp")) {
            int top = query.containsKey("top") ? Integer.parseInt(query.get("top")) : 10;
            StringBuilder reply = new StringBuilder();
            synchronized (entries) {
                List<Object[]> sorted = new ArrayList<>(entries);
                sorted.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
                for (int i = 0; i < sorted.size() && i < top; i++) {
                    reply.append(sorted.get(i)[0]).append("~~").append(sorted.get(i)[1]).append("~~");
                }
            }
            body = reply.toString();
        } else {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        return query;
    }
}
