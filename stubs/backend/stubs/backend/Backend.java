/*
 * Stand-in for the platform's backend: a small HTTP server on this machine (127.0.0.1, a free port) that
 * keeps real state in memory and serves the REST endpoints and pages that the app calls under the hosts of
 * app.endpoints.UrlConfig. The tests and the start command run it; the app reaches it through the
 * backend setting (see README). It is not the platform's server, only enough of it for the app's jobs.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend implements AutoCloseable {

    /** One request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final JsonObject json;
        public final String cookie;
        public final List<String> groups = new ArrayList<>();

        Request(String method, String path, Map<String, String> query, String body, String contentType, String cookie) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.cookie = cookie == null ? "" : cookie;
            boolean isForm = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
            this.form = isForm ? parseQuery(body) : new LinkedHashMap<>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
                for (String part : body.split(Pattern.quote(boundary))) {
                    Matcher name = Pattern.compile("name=\"([^\"]+)\"").matcher(part);
                    int start = part.indexOf("\r\n\r\n");
                    if (name.find() && start >= 0 && !part.contains("filename=")) {
                        form.put(name.group(1), part.substring(start + 4).replaceAll("\r\n$", ""));
                    }
                }
            }
            JsonElement parsed = !isForm && body.trim().startsWith("{") ? JsonParser.parseString(body) : null;
            this.json = parsed != null ? parsed.getAsJsonObject() : new JsonObject();
        }

        /** A field of the JSON body, else of the form, else of the query; null when absent. */
        public String param(String name) {
            if (json.has(name) && !json.get(name).isJsonNull()) {
                return json.get(name).isJsonPrimitive() ? json.get(name).getAsString() : json.get(name).toString();
            }
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    /** A reply: a status, a body (JSON unless the type says otherwise) and extra headers. */
    public static final class Reply {
        final int status;
        final String body;
        final String type;
        final Map<String, String> headers = new LinkedHashMap<>();
        /** The body's bytes when they are no text (an image); else the body is sent as UTF-8. */
        byte[] bytes;

        Reply(int status, String body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Reply json(int status, Object body) {
            return new Reply(status, body instanceof String ? (String) body : GSON.toJson(body), "application/json");
        }

        public static Reply page(String html) {
            return new Reply(200, html, "text/html; charset=utf-8");
        }

        /** An image: its bytes are the body. */
        public static Reply image(byte[] png) {
            Reply reply = new Reply(200, "", "image/png");
            reply.bytes = png;
            return reply;
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Object[]> routes = new ArrayList<>();
    /** The platform's state, by collection name. */
    public final Map<String, Map<String, JsonObject>> store = new ConcurrentHashMap<>();
    /** While set, the platform is unavailable: every call is answered 503. */
    public volatile boolean down;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in with the platform's endpoints registered. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        Endpoints.register(backend);
        backend.server.start();
        return backend;
    }

    /** host:port of this server, the value of the app's backend setting. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private static volatile Backend pointed;

    /** The stand-in that the app was last pointed at. */
    public static Backend pointed() {
        return pointed;
    }

    /** Sets the app's backend setting (read when its hosts are built) to this server, for every host. */
    public Backend pointAppHere() {
        pointed = this;
        System.setProperty("planner.scheme", "http");
        System.setProperty("planner.domain", address());
        for (String host : new String[]{"mobile", "web", "api", "bpapi"}) {
            System.setProperty("planner.subdomain." + host, "");
        }
        System.setProperty("planner.experiments.url", "http://" + address() + "/");
        return this;
    }

    public Map<String, JsonObject> collection(String name) {
        return store.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** Adds a route; the path is a regular expression whose groups reach the handler as Request.groups. */
    public void on(String method, String pathPattern, Function<Request, Reply> handler) {
        routes.add(new Object[]{method, Pattern.compile(pathPattern), handler});
    }

    @SuppressWarnings("unchecked")
    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                parseQuery(exchange.getRequestURI().getRawQuery()), body,
                exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestHeaders().getFirst("Cookie"));
        Reply reply = down ? Reply.json(503, "{\"error\":\"unavailable\"}") : Reply.json(404, "{\"error\":\"not found\"}");
        for (Object[] route : down ? List.<Object[]>of() : routes) {
            Matcher m = ((Pattern) route[1]).matcher(request.path);
            if (route[0].equals(request.method) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    request.groups.add(m.group(i));
                }
                reply = ((Function<Request, Reply>) route[2]).apply(request);
                break;
            }
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            // A repeated key (ids[]=1&ids[]=2) keeps all its values, comma separated.
            map.merge(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return map;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
