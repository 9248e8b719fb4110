// Stand-in for the game's server and the two country look-ups: a local HTTP server that records each request.
// It listens on 127.0.0.1 and answers from its own settings; paths "/" (api.myip.com) and "/geoip" (api.ip.sb)
// give the country code as JSON, /Game/Report/InitVariable.aspx gives "<newest version code>,<4 AdvType counts>",
// everything else "OK".
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ServerStandIn {
    public static final String PROPERTY = "bricksbreaker.server";

    public static class Request {
        public final String method;
        public final String path;
        public final String query;

        Request(String method, String path, String query) {
            this.method = method;
            this.path = path;
            this.query = query;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query);
        }
    }

    public volatile String countryCode = "US";
    public volatile int newestVersionCode = 1;
    public volatile int[] advTypeCounts = {0, 0, 0, 0};
    private final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and points the app's requests at it (system property). */
    public ServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty(PROPERTY, url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getQuery());
        synchronized (this) {
            requests.add(request);
        }
        System.out.println("Server stand-in: " + request);
        String reply;
        switch (request.path) {
            case "/":
                reply = "{\"ip\":\"127.0.0.1\",\"cc\":\"" + countryCode + "\"}";
                break;
            case "/geoip":
                reply = "{\"ip\":\"127.0.0.1\",\"country_code\":\"" + countryCode + "\"}";
                break;
            case "/Game/Report/InitVariable.aspx":
                int[] adv = advTypeCounts;
                reply = newestVersionCode + "," + adv[0] + "," + adv[1] + "," + adv[2] + "," + adv[3];
                break;
            default:
                reply = "OK";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
