/*
 * Stand-in for the app's backend servers (app.example, api.example, backend.example, the IM server, ...):
 * one in-memory HTTP server on a free port of this machine. Requests arrive as /<original host>/<path>
 * (see standin.Backend). Each part of the app registers the paths that its jobs call in a Routes class;
 * the state is kept in memory and comes from the requests.
 */
package standin.server;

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
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {

    /** A request as a route sees it. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, List<String>> headers;
        public byte[] body;
        public String rawQuery;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** Every value of a query parameter that the request repeats (name=a&name=b). */
        public List<String> queryAll(String name) throws IOException {
            List<String> values = new ArrayList<>();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (decode(eq < 0 ? pair : pair.substring(0, eq)).equals(name)) {
                    values.add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            return values;
        }

        public String bodyText() {
            return body == null ? "" : new String(body, StandardCharsets.UTF_8);
        }
    }

    /** What a route answers. */
    public static class Response {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public static Response json(String json) {
            Response r = new Response();
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int status, String text) {
            Response r = json(text);
            r.status = status;
            return r;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** The paths of one part of the app. */
    public interface Routes {
        void register(StandInServer server);
    }

    private static class Route {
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

    private final List<Route> routes = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer server;

    /**
     * Adds a route. The path pattern starts with the original host, with {name} for a path parameter and
     * a trailing * for any rest: "app.example/api/v3/users/{id}". Method "*" takes any method.
     */
    public StandInServer route(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        StringBuffer regex = new StringBuffer();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        String tail = path.substring(last);
        if (tail.endsWith("*")) {
            regex.append(Pattern.quote(tail.substring(0, tail.length() - 1))).append(".*");
        } else {
            regex.append(Pattern.quote(tail));
        }
        routes.add(new Route(method, Pattern.compile("/?" + regex + "/?"), names, handler));
        return this;
    }

    public StandInServer register(Routes... parts) {
        for (Routes part : parts) {
            part.register(this);
        }
        return this;
    }

    /**
     * Registers every part's routes: the classes named *Routes in this package, each with a public no-argument
     * constructor.
     */
    public StandInServer registerAll() throws Exception {
        java.net.URL here = StandInServer.class.getResource("StandInServer.class");
        java.io.File dir = new java.io.File(here.toURI()).getParentFile();
        String[] names = dir.list();
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith("Routes.class") && !name.contains("$")) {
                Class<?> type = Class.forName(getClass().getPackage().getName() + "." + name.substring(0, name.length() - 6));
                register((Routes) type.getConstructor().newInstance());
            }
        }
        return this;
    }

    /**
     * Brings every part's state back to the start (between tests): each class of this package with a
     * public static no-argument reset(), the accounts first.
     */
    public static void resetAll() throws Exception {
        java.io.File dir = new java.io.File(StandInServer.class.getResource("StandInServer.class").toURI()).getParentFile();
        List<String> names = new ArrayList<>(java.util.Arrays.asList(dir.list()));
        java.util.Collections.sort(names);
        names.remove("Accounts.class");
        names.add(0, "Accounts.class");
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("$")) {
                Class<?> type = Class.forName(StandInServer.class.getPackage().getName() + "." + name.substring(0, name.length() - 6));
                try {
                    java.lang.reflect.Method reset = type.getMethod("reset");
                    if (java.lang.reflect.Modifier.isStatic(reset.getModifiers())) {
                        reset.invoke(null);
                    }
                } catch (NoSuchMethodException stateless) {
                    // nothing kept
                }
            }
        }
    }

    /** Starts on a free port of this machine; returns the base URL for standin.Backend. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Whether a request is being answered, or the IM server holds messages for a signed-in account. */
    public boolean busy() {
        return inFlight.get() > 0 || ImRoutes.pending();
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.status(500, "{\"error\":\"" + e + "\"}");
        }
        for (Map.Entry<String, String> h : response.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        if (response.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(response.body);
            }
        }
        exchange.close();
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getRawPath();
        for (Route route : routes) {
            if (!route.method.equals("*") && !route.method.equalsIgnoreCase(exchange.getRequestMethod())) {
                continue;
            }
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) {
                continue;
            }
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            String trimmed = path.startsWith("/") ? path.substring(1) : path;
            int slash = trimmed.indexOf('/');
            request.host = slash < 0 ? trimmed : trimmed.substring(0, slash);
            request.path = slash < 0 ? "" : trimmed.substring(slash + 1);
            for (int i = 0; i < route.names.size(); i++) {
                request.params.put(route.names.get(i), decode(m.group(i + 1)));
            }
            String query = exchange.getRequestURI().getRawQuery();
            request.rawQuery = query;
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    request.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            request.headers = exchange.getRequestHeaders();
            request.body = readAll(exchange.getRequestBody());
            return route.handler.handle(request);
        }
        return Response.status(404, "{\"error\":\"no stand-in route for " + exchange.getRequestMethod() + " " + path + "\"}");
    }

    private static String decode(String s) throws IOException {
        return URLDecoder.decode(s, "UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
