/*
 * Loads the catalog, collection membership and per-product review averages once in the constructor
 * and answers every request from that memory, so edited data files take effect only with a new
 * instance. Each handler narrows the products by every word of q as a substring, by collection and
 * by all filter parameters together. It then sorts, pages and builds facets over the whole
 * filtered list rather than the page. Unsorted results, and sort keys it does not recognize, keep
 * the file's product order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the two integration search services the search screen asks (SearchRequests): the
 * Searchspring-style API (GET /api/search/autocomplete.json and /api/search/search.json, POST
 * /api/suggest/query) and the Boost-style filter API (GET /bc-sf-filter/search, /bc-sf-filter/filter,
 * /bc-sf-filter/search/suggest). Results, suggestions and facets are computed from the products
 * and collections of stubs/data/storefront/products.json, the ratings of stubs/data/backend/reviews.json
 * and the request's query, filters, page and sort.
 */
public class SearchRoutes {
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, List<String>> collectionsOfProduct = new TreeMap<>();
    private final Map<String, String> collectionTitles = new TreeMap<>();
    /** The average review rating by product id (products without reviews have none). */
    private final Map<String, Double> ratings = new TreeMap<>();

    public SearchRoutes(Path storefrontDataDir) throws IOException {
        JsonObject catalog = StubServer.readJsonFile(storefrontDataDir.resolve("products.json")).getAsJsonObject();
        for (JsonElement product : catalog.getAsJsonArray("products")) {
            products.add(product.getAsJsonObject());
        }
        for (JsonElement element : catalog.getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            collectionTitles.put(collection.get("id").getAsString(), text(collection, "title"));
            for (JsonElement id : collection.getAsJsonArray("products")) {
                collectionsOfProduct.computeIfAbsent(id.getAsString(), k -> new ArrayList<>()).add(collection.get("id").getAsString());
            }
        }
        Map<String, int[]> sums = new TreeMap<>();
        for (JsonElement review : StubServer.readJsonFile(storefrontDataDir.resolveSibling("backend").resolve("reviews.json")).getAsJsonObject().getAsJsonArray("reviews")) {
            int[] sum = sums.computeIfAbsent(text(review.getAsJsonObject(), "shopifyProductId"), k -> new int[2]);
            sum[0] += review.getAsJsonObject().get("rating").getAsInt();
            sum[1]++;
        }
        sums.forEach((id, sum) -> ratings.put(id, (double) sum[0] / sum[1]));
    }

    public void register(StubServer server) {
        server.route("/api/search/", this::searchspringSearch);
        server.route("/api/suggest/query", this::searchspringSuggest);
        server.route("/bc-sf-filter/", this::boost);
    }

    // ---------------------------------------------------------------- Searchspring-style

    private void searchspringSearch(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (!matchesText(product, query.get("q")) || !inCollection(product, query.get("bgfilter.collection_id"))) continue;
            boolean keep = true;
            for (Map.Entry<String, String> entry : query.entrySet()) {
                if (entry.getKey().startsWith("filter.")) keep &= matchesFilter(product, entry.getKey().substring(7), entry.getValue());
            }
            if (keep) found.add(product);
        }
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().startsWith("sort.")) sort(found, entry.getKey().substring(5), "desc".equals(entry.getValue()));
        }
        int perPage = number(query.get("resultsPerPage"), 20);
        int page = Math.max(1, number(query.get("page"), 1));
        JsonArray results = new JsonArray();
        for (JsonObject product : page(found, page, perPage)) {
            JsonObject result = new JsonObject();
            result.addProperty("id", product.get("id").getAsString());
            result.addProperty("uid", product.get("id").getAsString());
            result.addProperty("name", text(product, "title"));
            result.addProperty("handle", text(product, "handle"));
            result.addProperty("brand", text(product, "vendor"));
            result.addProperty("price", minPrice(product).toPlainString());
            result.addProperty("thumbnailImageUrl", firstImage(product));
            results.add(result);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", found.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("perPage", perPage);
        pagination.addProperty("totalPages", (found.size() + perPage - 1) / perPage);
        JsonObject answer = new JsonObject();
        answer.add("pagination", pagination);
        answer.add("results", results);
        answer.add("facets", facets(found, "field", "values", "value"));
        StubServer.send(exchange, 200, answer);
    }

    private void searchspringSuggest(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readJsonBody(exchange);
        String typed = body.has("query") ? body.get("query").getAsString() : StubServer.query(exchange).get("q");
        int count = body.has("suggestionCount") ? body.get("suggestionCount").getAsInt() : 4;
        List<String> words = suggestions(typed, count);
        JsonObject answer = new JsonObject();
        answer.addProperty("query", typed);
        if (!words.isEmpty()) {
            JsonObject suggested = new JsonObject();
            suggested.addProperty("text", words.get(0));
            answer.add("suggested", suggested);
        }
        JsonArray alternatives = new JsonArray();
        for (String word : words.subList(Math.min(1, words.size()), words.size())) {
            JsonObject alternative = new JsonObject();
            alternative.addProperty("text", word);
            alternatives.add(alternative);
        }
        answer.add("alternatives", alternatives);
        StubServer.send(exchange, 200, answer);
    }

    // ---------------------------------------------------------------- Boost-style

    private void boost(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        boolean availableOnly = "true".equals(query.get("product_available"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : products) {
            if (!matchesText(product, query.get("q")) || !inCollection(product, query.get("collection_scope"))) continue;
            if (availableOnly && stock(product) <= 0) continue;
            boolean keep = true;
            for (Map.Entry<String, String> entry : query.entrySet()) {
                String key = entry.getKey();
                if ((key.startsWith("pf_") || key.equals("variants_price")) && !key.startsWith("pf_r_review_ratings_show")) keep &= matchesFilter(product, boostField(key), entry.getValue());
            }
            if (keep) found.add(product);
        }
        String sortKey = query.get("sort");
        if (sortKey != null) {
            int dash = sortKey.lastIndexOf('-');
            sort(found, dash > 0 ? sortKey.substring(0, dash) : sortKey, sortKey.endsWith("descending"));
        }
        JsonObject answer = new JsonObject();
        if (path.endsWith("/suggest")) {
            JsonArray words = new JsonArray();
            for (String word : suggestions(query.get("q"), 4)) words.add(word);
            answer.add("suggestions", words);
            answer.add("products", boostProducts(page(found, 1, 4)));
        } else {
            int limit = number(query.get("limit"), 20);
            answer.addProperty("total_product", found.size());
            answer.add("products", boostProducts(page(found, Math.max(1, number(query.get("page"), 1)), limit)));
            JsonObject filter = new JsonObject();
            filter.add("options", facets(found, "filterOptionId", "values", "key"));
            answer.add("filter", filter);
        }
        StubServer.send(exchange, 200, answer);
    }

    private JsonArray boostProducts(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject product : list) {
            JsonObject result = new JsonObject();
            result.addProperty("id", product.get("id").getAsLong());
            result.addProperty("title", text(product, "title"));
            result.addProperty("handle", text(product, "handle"));
            result.addProperty("vendor", text(product, "vendor"));
            result.addProperty("product_type", text(product, "productType"));
            result.addProperty("price_min", minPrice(product).toPlainString());
            result.addProperty("available", stock(product) > 0);
            JsonObject image = new JsonObject();
            image.addProperty("src", firstImage(product));
            JsonArray images = new JsonArray();
            images.add(image);
            result.add("images_info", images);
            out.add(result);
        }
        return out;
    }

    /** pf_v_vendor → vendor, pf_pt_product_type → product_type, pf_t_tag → tag, variants_price → price. */
    private static String boostField(String key) {
        if (key.startsWith("pf_v_")) return "vendor";
        if (key.startsWith("pf_pt_")) return "product_type";
        if (key.startsWith("pf_t_")) return "tag";
        if (key.startsWith("pf_r_")) return "rating";
        return key.substring(key.indexOf('_', 3) + 1);
    }

    /** Boost's filter option ids carry the pf_ prefix that boostField reads back (the price's is variants_price); Searchspring's are the fields. */
    private static String facetId(String fieldName, String field) {
        if ("field".equals(fieldName)) return field;
        switch (field) {
            case "vendor": return "pf_v_vendor";
            case "product_type": return "pf_pt_product_type";
            case "tag": return "pf_t_tag";
            case "price": return "variants_price";
            case "rating": return "pf_r_review_ratings";
            default: return "pf_opt_" + field;
        }
    }

    // ---------------------------------------------------------------- shared

    private boolean inCollection(JsonObject product, String collectionId) {
        if (collectionId == null || collectionId.isEmpty()) return true;
        List<String> ids = collectionsOfProduct.get(product.get("id").getAsString());
        return ids != null && ids.contains(collectionId.replaceAll(".*/", ""));
    }

    private static boolean matchesText(JsonObject product, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        String haystack = (text(product, "title") + " " + text(product, "vendor") + " " + text(product, "productType") + " "
                + product.get("tags") + " " + skus(product)).toLowerCase(Locale.ROOT);
        for (String word : q.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!haystack.contains(word)) return false;
        }
        return true;
    }

    private static String skus(JsonObject product) {
        StringBuilder out = new StringBuilder();
        for (JsonElement variant : product.getAsJsonArray("variants")) out.append(text(variant.getAsJsonObject(), "sku")).append(' ');
        return out.toString();
    }

    /** A price or rating value "min:max" (or "min-max") is a range; other fields match exactly. */
    private boolean matchesFilter(JsonObject product, String field, String value) {
        if ("collection_id".equals(field)) {
            return inCollection(product, value);
        }
        if ("rating".equals(field)) {
            // Searchspring sends a range "min:max", Boost the lowest whole rating (1 to 5).
            Double rating = ratings.get(product.get("id").getAsString());
            String[] bounds = value.split(":");
            return rating != null && rating >= Double.parseDouble(bounds[0].trim()) && (bounds.length < 2 || rating <= Double.parseDouble(bounds[1].trim()));
        }
        if ("price".equals(field)) {
            String[] bounds = value.split("[:-]");
            BigDecimal price = minPrice(product);
            return bounds.length == 2 && price.compareTo(new BigDecimal(bounds[0].trim())) >= 0
                    && (bounds[1].trim().equals("*") || price.compareTo(new BigDecimal(bounds[1].trim())) <= 0);
        }
        for (String candidate : values(product, field)) {
            if (candidate.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    private List<String> values(JsonObject product, String field) {
        List<String> out = new ArrayList<>();
        switch (field) {
            case "brand": case "vendor": out.add(text(product, "vendor")); break;
            case "product_type": out.add(text(product, "productType")); break;
            case "collection_id": break;
            case "category":
                // A category path: the product's collections, each with the product type under it.
                for (String id : collectionsOfProduct.getOrDefault(product.get("id").getAsString(), new ArrayList<>())) {
                    out.add(collectionTitles.get(id));
                    out.add(collectionTitles.get(id) + "/" + text(product, "productType"));
                }
                break;
            case "tag": case "tags": for (JsonElement tag : product.getAsJsonArray("tags")) out.add(tag.getAsString()); break;
            default:
                for (JsonElement variant : product.getAsJsonArray("variants")) {
                    for (Map.Entry<String, JsonElement> option : variant.getAsJsonObject().getAsJsonObject("options").entrySet()) {
                        if (option.getKey().equalsIgnoreCase(field) && !out.contains(option.getValue().getAsString())) out.add(option.getValue().getAsString());
                    }
                }
        }
        return out;
    }

    private JsonArray facets(List<JsonObject> found, String fieldName, String valuesName, String valueName) {
        JsonArray facets = new JsonArray();
        Map<String, Integer> inCollections = new TreeMap<>();
        for (JsonObject product : found) {
            for (String id : collectionsOfProduct.getOrDefault(product.get("id").getAsString(), new ArrayList<>())) inCollections.merge(id, 1, Integer::sum);
        }
        if (!inCollections.isEmpty()) {
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> entry : inCollections.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty(valueName, entry.getKey());
                value.addProperty("label", collectionTitles.get(entry.getKey()));
                value.addProperty("count", entry.getValue());
                values.add(value);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty(fieldName, "collection_id");
            facet.addProperty("label", "collection");
            facet.addProperty("type", "collection");
            facet.add(valuesName, values);
            facets.add(facet);
        }
        for (String field : new String[]{"vendor", "product_type", "tag", "Size", "Color", "category"}) {
            Map<String, Integer> counts = new TreeMap<>();
            for (JsonObject product : found) {
                for (String value : values(product, field)) counts.merge(value, 1, Integer::sum);
            }
            if (counts.isEmpty()) continue;
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty(valueName, entry.getKey());
                value.addProperty("label", entry.getKey());
                value.addProperty("count", entry.getValue());
                values.add(value);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty(fieldName, facetId(fieldName, field));
            facet.addProperty("label", field);
            facet.addProperty("type", "category".equals(field) ? "hierarchy" : "list");
            facet.add(valuesName, values);
            facets.add(facet);
        }
        JsonArray ratingValues = new JsonArray();
        for (int least = 5; least >= 1; least--) {
            int count = 0;
            for (JsonObject product : found) {
                count += matchesFilter(product, "rating", least + ":5") ? 1 : 0;
            }
            if (count == 0) continue;
            JsonObject value = new JsonObject();
            value.addProperty(valueName, least + ":5");
            value.addProperty("label", least + "+");
            value.addProperty("count", count);
            ratingValues.add(value);
        }
        if (ratingValues.size() > 0) {
            JsonObject facet = new JsonObject();
            facet.addProperty(fieldName, facetId(fieldName, "rating"));
            facet.addProperty("label", "rating");
            facet.addProperty("type", "review_ratings");
            facet.add(valuesName, ratingValues);
            facets.add(facet);
        }
        if (!found.isEmpty()) {
            BigDecimal low = null, high = null;
            for (JsonObject product : found) {
                BigDecimal price = minPrice(product);
                low = low == null || price.compareTo(low) < 0 ? price : low;
                high = high == null || price.compareTo(high) > 0 ? price : high;
            }
            JsonObject facet = new JsonObject();
            facet.addProperty(fieldName, facetId(fieldName, "price"));
            facet.addProperty("label", "price");
            facet.addProperty("type", "slider");
            JsonArray range = new JsonArray();
            range.add(low);
            range.add(high);
            facet.add("range", range);
            facets.add(facet);
        }
        return facets;
    }

    private List<String> suggestions(String typed, int count) {
        List<String> out = new ArrayList<>();
        if (typed == null || typed.trim().isEmpty()) return out;
        String prefix = typed.trim().toLowerCase(Locale.ROOT);
        for (JsonObject product : products) {
            List<String> words = new ArrayList<>();
            words.add(text(product, "title"));
            for (JsonElement tag : product.getAsJsonArray("tags")) words.add(tag.getAsString());
            words.add(text(product, "productType"));
            for (String word : words) {
                String lower = word.toLowerCase(Locale.ROOT);
                if ((lower.startsWith(prefix) || lower.contains(" " + prefix)) && !out.contains(lower) && out.size() < count) out.add(lower);
            }
        }
        return out;
    }

    private static void sort(List<JsonObject> found, String key, boolean descending) {
        Comparator<JsonObject> order;
        if (key.startsWith("price")) order = Comparator.comparing(SearchRoutes::minPrice);
        else if (key.startsWith("title") || key.equals("name")) order = Comparator.comparing(p -> text(p, "title"));
        else if (key.startsWith("created")) order = Comparator.comparing(p -> text(p, "createdAt"));
        else if (key.contains("sales") || key.contains("best")) order = Comparator.comparingInt(p -> p.has("sales") ? p.get("sales").getAsInt() : 0);
        else return;
        found.sort(descending ? order.reversed() : order);
    }

    private static List<JsonObject> page(List<JsonObject> found, int page, int perPage) {
        int from = Math.min(found.size(), (page - 1) * perPage);
        return found.subList(from, Math.min(found.size(), from + perPage));
    }

    private static BigDecimal minPrice(JsonObject product) {
        BigDecimal low = null;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            BigDecimal price = new BigDecimal(variant.getAsJsonObject().get("price").getAsString());
            low = low == null || price.compareTo(low) < 0 ? price : low;
        }
        return low == null ? BigDecimal.ZERO : low;
    }

    private static int stock(JsonObject product) {
        int total = 0;
        for (JsonElement variant : product.getAsJsonArray("variants")) total += variant.getAsJsonObject().get("quantityAvailable").getAsInt();
        return total;
    }

    private static String firstImage(JsonObject product) {
        JsonArray images = product.getAsJsonArray("images");
        return images != null && images.size() > 0 ? images.get(0).getAsString() : null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
