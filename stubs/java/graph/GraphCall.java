// Stand-in for the Shopify Mobile Buy SDK's RealGraphCall: one GraphQL call, sent over HTTP off the
// main thread, its JSON answer parsed into response objects and handed to the callback.
package graph;

import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.buy3.b_2;

import graphql.GraphError;
import graphql.GraphResponse;
import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GraphCall<T extends GraphResponse> {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    final ShopifyClient client;
    final String query;
    private final Class<T> rootType;
    private volatile boolean canceled;

    GraphCall(ShopifyClient client, String query, Class<T> rootType) {
        this.client = client;
        this.query = query;
        this.rootType = rootType;
    }

    /**
     * Only keeps the result from being delivered: a request already sent still runs to its end,
     * whereas the SDK's cancel also cancels the HTTP call.
     */
    public void cancel() {
        canceled = true;
    }

    /** Sends the call; the callback gets the result on a background thread. */
    public void enqueue(Function1<? super ApiResult<T>, ?> callback) {
        enqueueOn(null, callback);
    }

    /** Sends the call; the callback gets the result on the handler's thread when one is given. */
    public void enqueueOn(Handler handler, Function1<? super ApiResult<T>, ?> callback) {
        // A call can be enqueued more than once here, each time sending a new request; the SDK
        // allows one execution per call and throws IllegalStateException on a second.
        EXECUTOR.execute(() -> deliver(handler, callback, execute()));
    }

    void deliver(Handler handler, Function1<? super ApiResult<T>, ?> callback, ApiResult<T> result) {
        if (canceled) {
            return;
        }
        if (handler != null) {
            handler.post(() -> callback.invoke(result));
        } else {
            callback.invoke(result);
        }
    }

    /** Sends the call on this thread and parses its answer. */
    ApiResult<T> execute() {
        try {
            return new ApiResult.ApiSuccess<>(parse(post()));
        } catch (Exception e) {
            return new ApiResult.FailureResult<>(e);
        }
    }

    private String post() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(client.endpoint).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("X-Shopify-Storefront-Access-Token", client.accessToken);
            JsonObject body = new JsonObject();
            body.addProperty("query", withTypeNames(query));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            if (status >= 400) {
                // An HTTP error status becomes a plain IOException carrying the body here, where
                // the SDK reports it as its own HTTP error type.
                throw new IOException("HTTP " + status + " from " + client.endpoint + ": " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private ResponseData<T> parse(String text) {
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        List<GraphError> errors = new ArrayList<>();
        JsonElement errorList = json.get("errors");
        if (errorList != null && errorList.isJsonArray()) {
            for (JsonElement error : (JsonArray) errorList) {
                JsonObject object = error.getAsJsonObject();
                String message = object.has("message") ? object.get("message").getAsString() : "";
                String code = null;
                JsonElement extensions = object.get("extensions");
                if (extensions != null && extensions.isJsonObject() && extensions.getAsJsonObject().has("code")) {
                    code = extensions.getAsJsonObject().get("code").getAsString();
                }
                errors.add(new GraphError(message, code));
            }
        }
        T data = null;
        JsonElement dataJson = json.get("data");
        if (dataJson != null && dataJson.isJsonObject()) {
            data = rootType.cast(b_2.parseObject(dataJson.getAsJsonObject(), rootType));
        }
        return new ResponseData<>(data, errors);
    }

    /**
     * Asks for __typename in every selection set, so that each object of the answer is parsed as
     * its own response class. Argument lists and string literals are left as written.
     */
    static String withTypeNames(String query) {
        StringBuilder out = new StringBuilder(query.length() + 64);
        int parens = 0;
        boolean inString = false;
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            out.append(c);
            if (inString) {
                if (c == '\\' && i + 1 < query.length()) {
                    out.append(query.charAt(++i));
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '(') {
                parens++;
            } else if (c == ')') {
                parens--;
            } else if (c == '{' && parens == 0 && !query.startsWith("__typename", i + 1)) {
                out.append("__typename,");
            }
        }
        return out.toString();
    }
}
