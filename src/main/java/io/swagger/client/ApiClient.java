/*
 * Builds each request URL from the base path and a query map, takes a copy of the default headers
 * plus the bearer token, and sends the request through HttpURLConnection. execute sends on the
 * caller's thread, executeAsync on a shared daemon pool. Both meet in send, which writes a JSON
 * body and turns any status outside 200–299, or any I/O or runtime failure, into ApiException. A
 * non-blank answer is mapped with the Gson instance that also handles Joda DateTime. The header
 * map and token are shared, mutable state read on every call.
 */
package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the app's own backend: sends each endpoint call to the base URL with the default
 * headers and the auth token, and maps the JSON answer with Gson. The base URL is a setting: the
 * system property "belrito.backend.url" (or setBasePath); runs and tests point it at the local
 * replacement.
 */
public class ApiClient {
    public static final String BASE_URL_PROPERTY = "belrito.backend.url";
    /**
     * Used only when neither setBasePath nor the system property gives a value.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    /**
     * One pool for all clients: the cached pool makes threads as needed and reuses idle ones.
     * Daemon threads do not keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-call");
        thread.setDaemon(true);
        return thread;
    });

    /** Default headers, sent with every request. */
    public final Map<String, String> b = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * Null means the base path is read from the system property on every call.
     */
    private String basePath;
    /**
     * Volatile, so a token set on one thread is seen by requests built on another.
     */
    private volatile String accessToken;
    private final Gson json;

    public ApiClient() {
        // Set once per client; callers may add or replace entries later.
        b.put("Accept", "application/json");
        // The adapter lets DateTime fields go in and out as ISO-8601 strings.
        json = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeAdapter()).create();
    }

    public String getBasePath() {
        // Looked up on each request, so a property change applies to later calls unless a base
        // path was set.
        return basePath != null ? basePath : System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    }

    public ApiClient setBasePath(String basePath) {
        // Passing null returns to the property or default lookup.
        this.basePath = basePath;
        return this;
    }

    /** Sets the auth token sent as a bearer token. */
    public void l(String token) {
        // A null or empty token sends no Authorization header.
        accessToken = token;
    }

    public void setAccessToken(String token) {
        l(token);
    }

    /**
     * Returns the live map, so writes to it change every later request.
     */
    public Map<String, String> getDefaultHeaderMap() {
        return b;
    }

    public Gson getJSON() {
        return json;
    }

    /** Sends the request and returns the mapped answer (null for no return type or no body). */
    public <T> T execute(String method, String path, Map<String, Object> query, Object body, Type returnType)
            throws ApiException {
        // Runs on the calling thread and blocks until the answer or a failure.
        Answer<T> answer = send(method, buildUrl(path, query), headers(), body, returnType);
        return answer.result;
    }

    /**
     * Takes the URL and the headers now, so that later changes of the shared default headers do not
     * reach this call, then sends it on a background thread and answers through the callback.
     */
    public <T> void executeAsync(String method, String path, Map<String, Object> query, Object body, Type returnType,
                                 ApiCallback<T> callback) {
        // The URL and headers are built on the calling thread before submission, so a token or
        // header change made afterwards does not reach this call.
        String url = buildUrl(path, query);
        Map<String, String> headers = headers();
        EXECUTOR.execute(() -> {
            Answer<T> answer;
            try {
                answer = send(method, url, headers, body, returnType);
            } catch (ApiException e) {
                // A null callback makes the call fire-and-forget.
                if (callback != null) {
                    callback.onFailure(e, e.getCode(), e.getResponseHeaders());
                }
                return;
            }
            if (callback != null) {
                // The callback runs on the pool thread, not the caller's.
                callback.onSuccess(answer.result, answer.code, answer.headers);
            }
        });
    }

    private Map<String, String> headers() {
        Map<String, String> headers;
        synchronized (b) {
            // A copy is taken under the map's lock, because iterating a synchronized map needs
            // that lock. Adding the Authorization header then leaves the shared map untouched.
            headers = new LinkedHashMap<>(b);
        }
        // An empty token is treated like no token.
        if (accessToken != null && !accessToken.isEmpty()) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        return headers;
    }

    private String buildUrl(String path, Map<String, Object> query) {
        // Trailing slashes of the base are stripped before the path is appended: base "b/" with
        // path "/api/x" gives "b/api/x".
        StringBuilder url = new StringBuilder(getBasePath().replaceAll("/+$", "")).append(path);
        if (query != null) {
            // The first kept parameter gets "?" and every later one "&".
            String separator = "?";
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                // Null values are skipped, so optional parameters simply drop out of the query.
                if (entry.getValue() == null) {
                    continue;
                }
                // Keys and values are both escaped; String.valueOf turns Integer 3 into "3".
                url.append(separator).append(escape(entry.getKey())).append('=').append(escape(String.valueOf(entry.getValue())));
                separator = "&";
            }
        }
        return url.toString();
    }

    public static String escape(String text) {
        // URLEncoder form-encodes a space as "+"; this replaces it with %20. A literal plus is
        // already %2B, so "a b+c" becomes "a%20b%2Bc".
        return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private <T> Answer<T> send(String method, String url, Map<String, String> headers, Object body, Type returnType)
            throws ApiException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // Connecting may take up to 15 s and each read waits up to 30 s; a timeout surfaces as
            // an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Applied before any body is written, since request properties cannot be changed after
            // the output stream opens.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                // The body is serialised with the same Gson, as UTF-8 bytes.
                byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Closing the stream ends the request body before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // Reading the response code sends the request if it has not gone out yet.
            int code = connection.getResponseCode();
            Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            // Error responses are read from the error stream, which may be null, giving an empty
            // body text.
            InputStream stream = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = stream == null ? "" : read(stream);
            if (code < 200 || code >= 300) {
                // This ApiException is neither an IOException nor a RuntimeException, so the catch
                // below lets it through unchanged with its status, headers and body.
                throw new ApiException(code, connection.getResponseMessage(), responseHeaders, text);
            }
            T result = null;
            // A blank body or a null return type gives a null result; for example a 204 answer
            // yields null.
            if (returnType != null && !text.trim().isEmpty()) {
                result = json.fromJson(text, returnType);
            }
            return new Answer<>(result, code, responseHeaders);
        } catch (IOException | RuntimeException e) {
            // Network errors and Gson parse errors are wrapped with code 0 and no headers or body.
            throw new ApiException(e);
        } finally {
            if (connection != null) {
                // Always disconnects, on success and failure alike.
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream stream) throws IOException {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoded as UTF-8 in one step after all bytes are read, so multi-byte characters
            // split across buffers stay intact.
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /**
     * Carries the mapped result together with the status and headers that the asynchronous success
     * callback needs.
     */
    private static final class Answer<T> {
        final T result;
        final int code;
        final Map<String, List<String>> headers;

        Answer(T result, int code, Map<String, List<String>> headers) {
            this.result = result;
            this.code = code;
            this.headers = headers;
        }
    }

    /** ISO-8601 date-times as Joda DateTime. */
    static final class DateTimeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            // A null DateTime is written as JSON null.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // A JSON null yields a null DateTime instead of a parse error.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // A string that is not ISO-8601 throws an IllegalArgumentException, which send wraps
            // as ApiException.
            return DateTime.parse(in.nextString());
        }
    }
}
