package com.calrolia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the hotel's server (not part of the app): one small HTTP process on a loopback port
 * that serves the endpoints the app calls. Hotel content comes from the data file hotel.json on the
 * class path; guests, tokens, reservations, orders and messages are created and changed by requests
 * (see {@link HotelApi} and {@link ChatApi}). Start: {@code main [port]}; the app finds it through
 * the system property {@code calrolia.server} (default http://127.0.0.1:8080).
 */
public class StubServer {
    /** One request as the handlers see it: method, path groups, query + form fields, headers. */
    public static class Req {
        public String method, path, body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public List<String> groups = new ArrayList<>();

        public String p(String key) { return params.get(key); }
        public String group(int i) { return groups.get(i - 1); }
        /** The bearer token of the Authorization header, or null. */
        public String token() {
            String a = headers.get("authorization");
            return a == null ? null : a.replaceFirst("(?i)^bearer\\s+", "");
        }
    }

    /** A handler's answer: an HTTP status and an object that Gson writes as the body (bytes as they are, a String as an HTML page). */
    public static class Res {
        final int status; final Object body;
        public Res(int status, Object body) { this.status = status; this.body = body; }
    }

    public interface Handler { Object handle(Req req) throws Exception; }

    private static class Route {
        final String method; final Pattern pattern; final Handler handler;
        Route(String method, String regex, Handler handler) {
            this.method = method; this.pattern = Pattern.compile(regex); this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private LenientFront front;
    public final JsonObject data;
    /** The hotel side; ChatApi reads the chat tokens it issues at sign-in. */
    public final HotelApi hotel;

    public StubServer() {
        InputStream in = StubServer.class.getResourceAsStream("/hotel.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        hotel = new HotelApi(this);
        hotel.register();
        new ChatApi(this).register();
    }

    /** Adds a route; regex is matched against the whole path, its groups reach the handler. */
    public void on(String method, String regex, Handler handler) {
        routes.add(new Route(method, regex, handler));
    }

    /**
     * Starts listening on 127.0.0.1:port (0 picks a free port) and returns the port. Clients reach
     * the HttpServer through a {@link LenientFront} on that port.
     */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        front = new LenientFront(port, http.getAddress().getPort());
        return front.port();
    }

    public void stop() {
        if (front != null) front.close();
        if (http != null) http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getRawPath().replaceAll("/+$", "");
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        ex.getRequestHeaders().forEach((k, v) -> req.headers.put(k.toLowerCase(), v.get(0)));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        req.body = buf.toString(StandardCharsets.UTF_8);
        String type = req.headers.getOrDefault("content-type", "");
        if (type.contains("json") && req.body.startsWith("{")) {
            JsonParser.parseString(req.body).getAsJsonObject().entrySet().forEach(e ->
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            parseQuery(req.body, req.params);
        }
        Res res;
        try {
            res = dispatch(req);
        } catch (HotelApi.Halt h) {
            res = h.res;
        } catch (Exception e) {
            res = HotelApi.fail(500, "500", "Server error: " + e);
        }
        boolean raw = res.body instanceof byte[], html = res.body instanceof String;
        // Links in hotel.json name this server as "{server}"; they point back at the address the client used.
        String base = "http://" + req.headers.getOrDefault("host", "127.0.0.1");
        byte[] out = raw ? (byte[]) res.body : (html ? (String) res.body : GSON.toJson(res.body)).replace("{server}", base).getBytes(StandardCharsets.UTF_8);
        System.out.println("stub-server: " + req.method + " " + ex.getRequestURI() + " -> " + res.status);
        ex.getResponseHeaders().set("Content-Type", raw ? "application/octet-stream" : html ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(res.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Res dispatch(Req req) throws Exception {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (r.method.equals(req.method) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) req.groups.add(m.group(i));
                Object body = r.handler.handle(req);
                return body instanceof Res ? (Res) body : new Res(200, body);
            }
        }
        return HotelApi.fail(404, "404", "No such endpoint: " + req.method + " " + req.path);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("stub-server: listening on http://127.0.0.1:" + new StubServer().start(port));
    }
}
