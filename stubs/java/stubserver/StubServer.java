package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the servers the app talks to: one local HTTP server on 127.0.0.1 (a given port, or a
 * free one with port 0). Each replaced service adds its routes as its own handler class: the app's
 * backend (BackendRoutes, answering the io.swagger.client calls) and the shop's Storefront GraphQL API
 * (StorefrontRoutes, answering the Buy SDK stand-in's queries) are registered here; other services
 * add theirs with route(). Its data is read from stubs/data (system property "stubserver.data").
 * Plain Java 17, so it runs inside Robolectric tests and from main.
 */
public class StubServer {
    public static final String DATA_PROPERTY = "stubserver.data";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Path dataDir;
    public final BackendRoutes backend;
    public final StorefrontShop storefront;

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        backend = new BackendRoutes(dataDir.resolve("backend"));
        backend.register(this);
        storefront = new StorefrontShop(dataDir.resolve("storefront"));
        new StorefrontRoutes(storefront).register(this);
        backend.customerToken = storefront::customerToken;
        new SizeChartRoutes(dataDir.resolve("backend")).register(this);
        new SearchRoutes(dataDir.resolve("storefront")).register(this);
        new TranslationRoutes(dataDir.resolve("backend")).register(this);
    }

    public StubServer(int port) throws IOException {
        this(port, defaultDataDir());
    }

    public static Path defaultDataDir() {
        return Paths.get(System.getProperty(DATA_PROPERTY, "stubs/data"));
    }

    /** Sends every request whose path starts with the prefix (the longest prefix wins) to the handler. */
    public void route(String pathPrefix, HttpHandler handler) {
        http.createContext(pathPrefix, handler);
    }

    public Path getDataDir() {
        return dataDir;
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Starts the server: first argument the port (default 8080), data from stubs/data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(port).start();
        System.out.println("stub server at " + server.getBaseUrl() + " (backend: -Dbelrito.backend.url="
                + server.getBaseUrl() + "; storefront: -Dbelrito.shop.url=" + server.getBaseUrl()
                + " -Dbelrito.storefront.token=" + server.storefront.accessToken + ")");
    }

    // Helpers for the route classes.

    public static JsonElement readJsonFile(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The JSON object of the request body; an empty object when there is no body. */
    public static JsonObject readJsonBody(HttpExchange exchange) throws IOException {
        String text = readBody(exchange);
        if (text.isBlank()) {
            return new JsonObject();
        }
        JsonElement element = JsonParser.parseString(text);
        if (!element.isJsonObject()) {
            throw new HttpError(400, "a JSON object is expected");
        }
        return element.getAsJsonObject();
    }

    public static Map<String, String> query(HttpExchange exchange) {
        return formValues(exchange.getRequestURI().getRawQuery());
    }

    /** The names and values of url-encoded text: a query string, or a form's body. */
    public static Map<String, String> formValues(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            values.put(key, value);
        }
        return values;
    }

    /** Answers with the JSON (no body for null and a 204). */
    public static void send(HttpExchange exchange, int code, JsonElement body) throws IOException {
        if (body == null || body instanceof JsonNull) {
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void sendError(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", code);
        error.addProperty("message", message);
        send(exchange, code, error);
    }

    /** An error answer of a route: its status and message. */
    public static class HttpError extends RuntimeException {
        public final int status;

        public HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
