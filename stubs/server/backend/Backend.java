package backend;

// Stand-in for the app's backend servers, which can't be had here: one small HTTP server on 127.0.0.1
// with in-memory state, doing the real work for the endpoints the app calls. The app reaches it through
// the "doctorgo.backend" setting (see app.core.BackendSetting): every request for https://<host>/<path>
// arrives here as /<host>/<path>. Each area registers its routes in its own *Routes class.

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {

    public static final Gson GSON = new Gson();

    /** A request as a route sees it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;
        /** The body as it arrived (binary uploads). */
        public byte[] bytes;

        Request(String method, String path, String rawQuery, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        public JsonObject json() {
            JsonElement e = body == null || body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** application/x-www-form-urlencoded fields of the body. */
        public Map<String, String> form() {
            return new Request(method, path, body, null).query;
        }
    }

    /** What a route answers: a status and a body (JSON unless the type says otherwise). */
    public static final class Response {
        public final int status;
        public final byte[] body;
        public final String type;

        public Response(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        public static Response json(int status, Object body) {
            String text = body instanceof String ? (String) body : GSON.toJson(body);
            return new Response(status, text.getBytes(StandardCharsets.UTF_8), "application/json");
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        public static Response status(int status) {
            return new Response(status, new byte[0], "application/json");
        }

        public static Response error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }
    }

    /** Thrown by a handler: the connection is cut with no answer, as when the network drops. */
    public static final class HangUp extends RuntimeException {
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private final List<String> log = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /**
     * Registers a route. The pattern is "host/path" as the app's URL has it, with {name} for a path
     * segment, e.g. on("GET", "customer.seldano.com/2/setup", ...).
     */
    public Backend on(String method, String pattern, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(pattern);
        StringBuffer regex = new StringBuffer();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pattern.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pattern.substring(last)));
        routes.add(new Route(method, Pattern.compile("/?" + regex + "/?"), names, handler));
        return this;
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it; returns the base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("doctorgo.backend", url);
        return url;
    }

    public void stop() {
        if (server != null) server.stop(0);
        System.clearProperty("doctorgo.backend");
    }

    /** "METHOD /host/path" of each request served, in order. */
    public List<String> log() {
        return log;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        byte[] raw = readAll(exchange.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8);
        log.add(method + " " + path);
        Response response = Response.error(404, "no route for " + method + " " + path);
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!route.method.equals(method) || !m.matches()) continue;
            Request request = new Request(method, path, exchange.getRequestURI().getRawQuery(), body);
            request.bytes = raw;
            for (int i = 0; i < route.names.size(); i++) request.params.put(route.names.get(i), decode(m.group(i + 1)));
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.isEmpty() ? "" : v.get(0)));
            try {
                response = route.handler.handle(request);
            } catch (HangUp e) {
                exchange.close();
                return;
            } catch (Exception e) {
                response = Response.error(500, String.valueOf(e));
            }
            break;
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
