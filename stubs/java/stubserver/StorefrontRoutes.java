/*
 * Runs Storefront GraphQL requests over in-memory shop data while holding a lock on the shop,
 * without any schema. Unlike a GraphQL server, which checks a whole document against its schema
 * before running it, this class finds errors only as it resolves fields, and any QueryError makes
 * the whole answer data null.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the shop's Storefront GraphQL API (POST /api/graphql with the header
 * X-Shopify-Storefront-Access-Token, body {"query": ...}). It reads the query text the app's Buy SDK
 * stand-in writes (GraphQl), and executes it over the small shop of StorefrontShop: selection sets,
 * aliases, arguments, "... on Type" fragments and __typename; connections with first/after,
 * last/before, edges, nodes and pageInfo; search text and sort keys; node and nodes by global id;
 * lookups by handle; and the checkout and customer mutations (StorefrontShop). Every answer is
 * computed from the request and the data in stubs/data/storefront. It also serves the web pages that
 * the app's web views load: a checkout's page (its webUrl) and the shop's pages (/pages/HANDLE).
 */
public class StorefrontRoutes implements HttpHandler {
    static final String TOKEN_HEADER = "X-Shopify-Storefront-Access-Token";

    final StorefrontShop shop;

    public StorefrontRoutes(StorefrontShop shop) {
        this.shop = shop;
    }

    public void register(StubServer server) {
        server.route("/api/graphql", this);
        server.route("/checkouts/", this::webCheckout);
        server.route("/pages/", this::webPage);
        server.route("/api/checkouts/", this::deliveryOptions);
        server.route("/images/", this::image);
    }

    /** GET /images/...: an image path of the data answers with the placeholder PNG, any other with 404. */
    private void image(HttpExchange exchange) throws IOException {
        if (!shop.imagePaths.contains(exchange.getRequestURI().getPath())) {
            StubServer.sendError(exchange, 404, "no such image");
            return;
        }
        // Every known image path gets the same placeholder bytes, so an image's size and content
        // never match the real image.
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, shop.placeholder.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(shop.placeholder);
        }
    }

    /**
     * GET /api/checkouts/{token}/delivery_options.json: the shop's pick-up locations in the country
     * the checkout is delivered to (its shipping address's, else its buyer's).
     */
    private void deliveryOptions(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null || !token.equals(shop.accessToken)) {
            StubServer.sendError(exchange, 401, "Invalid API key or access token");
            return;
        }
        String[] parts = exchange.getRequestURI().getPath().split("/");
        JsonObject answer = new JsonObject();
        synchronized (shop) {
            JsonObject checkout = parts.length == 5 && parts[4].equals("delivery_options.json") ? shop.checkouts.byToken(parts[3]) : null;
            if (checkout == null) {
                StubServer.sendError(exchange, 404, "Not Found");
                return;
            }
            String country = checkout.get("shippingAddress").isJsonNull()
                    ? StorefrontShop.text(checkout.getAsJsonObject("buyerIdentity"), "countryCode")
                    : StorefrontShop.text(checkout.getAsJsonObject("shippingAddress"), "countryCodeV2");
            JsonArray options = new JsonArray();
            for (JsonElement element : shop.locations) {
                JsonObject location = element.getAsJsonObject();
                JsonObject address = location.getAsJsonObject("address");
                if (country.equals(StorefrontShop.text(address, "countryCode"))) {
                    JsonObject option = new JsonObject();
                    option.addProperty("id", String.valueOf(StorefrontShop.numericId(location)));
                    option.add("name", location.get("name"));
                    option.add("handle", location.get("__handle"));
                    option.addProperty("address", String.join(", ", StorefrontShop.text(address, "address1"),
                            StorefrontShop.text(address, "zip") + " " + StorefrontShop.text(address, "city")));
                    options.add(option);
                }
            }
            answer.add("deliveryOptions", options);
        }
        StubServer.send(exchange, 200, answer);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubServer.sendError(exchange, 405, "POST a GraphQL query");
                return;
            }
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            if (token == null || !token.equals(shop.accessToken)) {
                JsonObject answer = new JsonObject();
                answer.add("errors", errors("Invalid API key or access token (unrecognized login or wrong password)",
                        "UNAUTHORIZED"));
                StubServer.send(exchange, 401, answer);
                return;
            }
            JsonObject body = StubServer.readJsonBody(exchange);
            JsonElement query = body.get("query");
            if (query == null || !query.isJsonPrimitive()) {
                StubServer.send(exchange, 400, errorAnswer("No query string was present", "BAD_REQUEST"));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
            StubServer.send(exchange, 200, execute(query.getAsString(), base));
        } catch (StubServer.HttpError e) {
            StubServer.sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            StubServer.sendError(exchange, 500, String.valueOf(e));
        }
    }

    /** The answer to one GraphQL document: {"data": ...} or {"errors": [...]} (with data null). */
    public JsonObject execute(String query, String baseUrl) {
        GraphQl.Operation operation;
        try {
            operation = GraphQl.parse(query);
        } catch (GraphQl.SyntaxError | IndexOutOfBoundsException | NumberFormatException e) {
            return errorAnswer(e.getMessage(), "PARSE_ERROR");
        }
        synchronized (shop) {
            Request request = new Request(this, baseUrl, operation);
            try {
                JsonObject root = new JsonObject();
                root.addProperty("__typename", operation.kind().equals("mutation") ? "Mutation" : "QueryRoot");
                JsonObject answer = new JsonObject();
                answer.add("data", request.select(root, operation.selections()));
                return answer;
            } catch (QueryError e) {
                return errorAnswer(e.getMessage(), e.code);
            }
        }
    }

    private static JsonObject errorAnswer(String message, String code) {
        JsonObject answer = new JsonObject();
        answer.add("errors", errors(message, code));
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    private static JsonArray errors(String message, String code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject extensions = new JsonObject();
        extensions.addProperty("code", code);
        error.add("extensions", extensions);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return errors;
    }

    /** A GraphQL error of the whole request (bad argument, unknown root field, bad cursor). */
    static final class QueryError extends RuntimeException {
        final String code;

        QueryError(String message, String code) {
            super(message);
            this.code = code;
        }

        QueryError(String message) {
            this(message, "ARGUMENT_ERROR");
        }
    }

    /** One execution: the selection sets walked over the shop's objects. */
    static final class Request {
        final StorefrontRoutes routes;
        final StorefrontShop shop;
        final String baseUrl;
        final String country;

        Request(StorefrontRoutes routes, String baseUrl, GraphQl.Operation operation) {
            this.routes = routes;
            this.shop = routes.shop;
            this.baseUrl = baseUrl;
            Map<String, Object> inContext = operation.directives().get("inContext");
            Object code = inContext == null ? null : inContext.get("country");
            this.country = code == null ? null : code.toString();
        }

        /** The selected fields of an object; fields asked twice under one key are merged. */
        JsonObject select(JsonObject object, List<GraphQl.Selection> selections) {
            JsonObject out = new JsonObject();
            String type = StorefrontShop.typeOf(object);
            for (GraphQl.Selection selection : selections) {
                if (selection instanceof GraphQl.Fragment fragment) {
                    if (fragment.typeCondition() == null || StorefrontShop.isA(type, fragment.typeCondition())) {
                        mergeInto(out, select(object, fragment.selections()));
                    }
                    continue;
                }
                GraphQl.Field field = (GraphQl.Field) selection;
                JsonElement value = field.name().equals("__typename") ? new JsonPrimitive(type)
                        : complete(shop.resolve(this, object, field), field, type);
                JsonElement earlier = out.get(field.key());
                if (earlier != null && earlier.isJsonObject() && value.isJsonObject()) {
                    mergeInto(earlier.getAsJsonObject(), value.getAsJsonObject());
                } else if (earlier != null && earlier.isJsonArray() && value.isJsonArray()) {
                    mergeLists(earlier.getAsJsonArray(), value.getAsJsonArray());
                } else {
                    out.add(field.key(), value);
                }
            }
            return out;
        }

        private static void mergeInto(JsonObject target, JsonObject source) {
            for (Map.Entry<String, JsonElement> entry : source.entrySet()) {
                JsonElement earlier = target.get(entry.getKey());
                if (earlier != null && earlier.isJsonObject() && entry.getValue().isJsonObject()) {
                    mergeInto(earlier.getAsJsonObject(), entry.getValue().getAsJsonObject());
                } else if (earlier != null && earlier.isJsonArray() && entry.getValue().isJsonArray()) {
                    mergeLists(earlier.getAsJsonArray(), entry.getValue().getAsJsonArray());
                } else {
                    target.add(entry.getKey(), entry.getValue());
                }
            }
        }

        private static void mergeLists(JsonArray target, JsonArray source) {
            for (int i = 0; i < target.size() && i < source.size(); i++) {
                if (target.get(i).isJsonObject() && source.get(i).isJsonObject()) {
                    mergeInto(target.get(i).getAsJsonObject(), source.get(i).getAsJsonObject());
                }
            }
        }

        /**
         * The answer value of a resolved field: objects by their selection set, lists item by item
         * (or as a connection when edges, nodes or pageInfo are asked for), an amount asked with a
         * selection set as MoneyV2, scalars as they are.
         */
        JsonElement complete(JsonElement raw, GraphQl.Field field, String parentType) {
            if (raw == null || raw.isJsonNull()) {
                return JsonNull.INSTANCE;
            }
            if (field.selections() == null) {
                // This check looks at the resolved value, not at a schema type. A null or empty
                // list with no selection set passes, though GraphQL validation would reject the
                // field by its type whatever the value.
                if (raw.isJsonObject() || (raw.isJsonArray() && raw.getAsJsonArray().size() > 0
                        && raw.getAsJsonArray().get(0).isJsonObject())) {
                    throw new QueryError("Field '" + field.name() + "' of type " + parentType
                            + " must have a selection of subfields", "SELECTION_MISMATCH");
                }
                return raw;
            }
            if (raw.isJsonArray()) {
                if (isConnection(field)) {
                    return connection(raw.getAsJsonArray(), field, parentType);
                }
                JsonArray out = new JsonArray();
                for (JsonElement item : raw.getAsJsonArray()) {
                    out.add(complete(item, field, parentType));
                }
                return out;
            }
            if (raw.isJsonPrimitive()) {
                return select(shop.money(raw.getAsString(), country), field.selections());
            }
            return select(raw.getAsJsonObject(), field.selections());
        }

        private static boolean isConnection(GraphQl.Field field) {
            for (GraphQl.Selection selection : field.selections()) {
                if (selection instanceof GraphQl.Field sub && (sub.name().equals("edges") || sub.name().equals("nodes")
                        || sub.name().equals("pageInfo"))) {
                    return true;
                }
            }
            return false;
        }

        /** A page of the list after first/after or last/before, with edges, cursors and pageInfo. */
        private JsonObject connection(JsonArray items, GraphQl.Field field, String parentType) {
            int from = 0;
            int to = items.size();
            Object after = field.arg("after");
            Object before = field.arg("before");
            if (after != null) {
                from = indexOfCursor(items, after.toString()) + 1;
            }
            if (before != null) {
                to = indexOfCursor(items, before.toString());
            }
            // If neither first nor last is given, the page is the whole list after after and
            // before. Shopify instead rejects a connection field that has neither argument.
            Integer first = intArg(field, "first");
            Integer last = intArg(field, "last");
            if (first != null) {
                to = Math.min(to, from + first);
            }
            if (last != null) {
                from = Math.max(from, to - last);
            }
            to = Math.max(from, to);
            String itemType = StorefrontShop.connectionItemType(field.name(), parentType, items);
            JsonObject connection = new JsonObject();
            connection.addProperty("__typename", itemType + "Connection");
            JsonArray edges = new JsonArray();
            JsonArray nodes = new JsonArray();
            for (int i = from; i < to; i++) {
                JsonObject edge = new JsonObject();
                edge.addProperty("__typename", itemType + "Edge");
                edge.addProperty("cursor", cursor(items, i));
                edge.add("node", items.get(i));
                edges.add(edge);
                nodes.add(items.get(i));
            }
            connection.add("edges", edges);
            connection.add("nodes", nodes);
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("__typename", "PageInfo");
            pageInfo.addProperty("hasNextPage", to < items.size());
            pageInfo.addProperty("hasPreviousPage", from > 0);
            pageInfo.addProperty("startCursor", from < to ? cursor(items, from) : null);
            pageInfo.addProperty("endCursor", from < to ? cursor(items, to - 1) : null);
            connection.add("pageInfo", pageInfo);
            connection.addProperty("totalCount", items.size());
            return select(connection, field.selections());
        }

        private static Integer intArg(GraphQl.Field field, String name) {
            Object value = field.arg(name);
            if (value == null) {
                return null;
            }
            if (!(value instanceof Long) || (Long) value < 0 || (Long) value > 250) {
                throw new QueryError("Argument '" + name + "' on Field '" + field.name() + "' must be an integer from 0 to 250");
            }
            return ((Long) value).intValue();
        }

        /** The cursor of an item: its id (or place, for items without one) in base64. */
        static String cursor(JsonArray items, int index) {
            JsonElement item = items.get(index);
            String key = item.isJsonObject() && item.getAsJsonObject().has("id")
                    ? item.getAsJsonObject().get("id").getAsString() : "#" + index;
            return Base64.getEncoder().encodeToString(("cursor:" + key).getBytes(StandardCharsets.UTF_8));
        }

        private static int indexOfCursor(JsonArray items, String cursor) {
            for (int i = 0; i < items.size(); i++) {
                if (cursor(items, i).equals(cursor)) {
                    return i;
                }
            }
            throw new QueryError("Invalid cursor " + cursor);
        }

        /** The base URL of the server for a path of the data (image and store addresses). */
        String url(String path) {
            return path == null || path.contains("://") ? path : baseUrl + path;
        }
    }

    // ---------------------------------------------------------------- list arguments

    /** A sort of the items by the field's sortKey (items with equal keys keep their order), reversed when asked. */
    static JsonArray sorted(JsonArray items, GraphQl.Field field, Comparator<JsonObject> relevance) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement item : items) {
            list.add(item.getAsJsonObject());
        }
        Object sortKey = field.arg("sortKey");
        String key = sortKey == null ? "" : sortKey.toString();
        Comparator<JsonObject> order = null;
        switch (key) {
            case "TITLE": order = Comparator.comparing(o -> text(o, "title").toLowerCase(Locale.ROOT)); break;
            case "PRODUCT_TYPE": order = Comparator.comparing(o -> text(o, "productType")); break;
            case "VENDOR": order = Comparator.comparing(o -> text(o, "vendor")); break;
            case "UPDATED_AT": order = Comparator.comparing(o -> text(o, "updatedAt")); break;
            case "CREATED": case "CREATED_AT": order = Comparator.comparing(o -> text(o, "createdAt")); break;
            case "PUBLISHED_AT": order = Comparator.comparing(o -> text(o, "publishedAt")); break;
            case "PROCESSED_AT": order = Comparator.comparing(o -> text(o, "processedAt")); break;
            case "BEST_SELLING": order = Comparator.comparing((JsonObject o) -> o.get("sales").getAsInt()).reversed(); break;
            case "PRICE": order = Comparator.comparing(StorefrontShop::minPrice); break;
            case "TOTAL_PRICE": order = Comparator.comparing(o -> new java.math.BigDecimal(text(o, "totalPrice"))); break;
            case "ID": order = Comparator.comparing(StorefrontShop::numericId); break;
            case "AUTHOR": order = Comparator.comparing(o -> text(o.getAsJsonObject("authorV2"), "name")); break;
            case "BLOG_TITLE": order = Comparator.comparing(o -> text(o.getAsJsonObject("blog"), "title")); break;
            case "RELEVANCE": order = relevance; break;
            // An unknown or missing sortKey leaves the data's order unchanged. A GraphQL server
            // would reject a value outside the enum before running the query.
            default: break;
        }
        if (order != null) {
            list.sort(order);
        }
        if (Boolean.TRUE.equals(field.arg("reverse"))) {
            java.util.Collections.reverse(list);
        }
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The checkouts' web pages (StorefrontCheckouts.web); the browser sends a form url-encoded. */
    private void webCheckout(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServer.formValues(StubServer.readBody(exchange));
        StorefrontCheckouts.WebPage page;
        synchronized (shop) {
            page = shop.checkouts.web(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), form);
        }
        sendHtml(exchange, page);
    }

    /** The shop's pages on the web (their onlineStoreUrl): the title and body of the page of the handle. */
    private void webPage(HttpExchange exchange) throws IOException {
        String handle = exchange.getRequestURI().getPath().substring("/pages/".length());
        StorefrontCheckouts.WebPage answer;
        synchronized (shop) {
            answer = entryPage(shop.pages, "handle", handle, "title", "body");
        }
        sendHtml(exchange, answer);
    }

    /** The web page of the entry whose field holds the value: its title over its body (HTML), else 404. */
    static StorefrontCheckouts.WebPage entryPage(JsonArray entries, String field, String value, String title, String body) {
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            if (text(entry, field).equals(value)) {
                return new StorefrontCheckouts.WebPage(200, null, "<h1>" + text(entry, title) + "</h1>" + text(entry, body));
            }
        }
        return new StorefrontCheckouts.WebPage(404, null, "<p>Page not found</p>");
    }

    static void sendHtml(HttpExchange exchange, StorefrontCheckouts.WebPage page) throws IOException {
        if (page.location() != null) {
            exchange.getResponseHeaders().set("Location", page.location());
        }
        byte[] bytes = page.html().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page.status(), bytes.length == 0 ? -1 : bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
