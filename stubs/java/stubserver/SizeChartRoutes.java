/*
 * Reads the charts once when built and answers each GET /size with the first chart whose
 * conditions hold. A chart without conditions always matches, a conditionType of ALL needs every
 * condition to hold, and any other conditionType needs just one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the size-chart service the product page asks (GET /size with the shop, the
 * product's collections, tags, numeric id, vendor and type). It answers {"chart": {...}} with the
 * first size chart of the shop's stored "sizechart" integration (stubs/data/backend/app.json) whose
 * conditions the product meets, or {"chart": null}.
 */
public class SizeChartRoutes {
    private final JsonArray charts;

    public SizeChartRoutes(Path backendDataDir) throws IOException {
        JsonObject extras = StubServer.readJsonFile(backendDataDir.resolve("app.json")).getAsJsonObject().getAsJsonObject("extras");
        JsonObject sizechart = extras != null ? extras.getAsJsonObject("sizechart") : null;
        charts = sizechart != null && sizechart.has("sizeCharts") ? sizechart.getAsJsonArray("sizeCharts") : new JsonArray();
    }

    public void register(StubServer server) {
        server.route("/size", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            StubServer.sendError(exchange, 405, "GET only");
            return;
        }
        Map<String, String> query = StubServer.query(exchange);
        if (!query.containsKey("shop") || query.get("shop").isEmpty()) {
            StubServer.sendError(exchange, 400, "shop is required");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("chart", null);
        for (JsonElement element : charts) {
            JsonObject chart = element.getAsJsonObject();
            if (matches(chart, query)) {
                JsonObject found = new JsonObject();
                found.addProperty("title", title(chart.get("title")));
                found.add("url", chart.get("url"));
                found.add("imageUrl", chart.get("imageUrl"));
                answer.add("chart", found);
                break;
            }
        }
        StubServer.send(exchange, 200, answer);
    }

    private static boolean matches(JsonObject chart, Map<String, String> query) {
        JsonArray conditions = chart.has("conditions") && chart.get("conditions").isJsonArray() ? chart.getAsJsonArray("conditions") : new JsonArray();
        if (conditions.size() == 0) {
            return true;
        }
        boolean all = chart.has("conditionType") && "ALL".equalsIgnoreCase(chart.get("conditionType").getAsString());
        for (JsonElement element : conditions) {
            JsonObject condition = element.getAsJsonObject();
            boolean holds = holds(condition.get("field").getAsString(), condition.get("value").getAsString(), query);
            if (all != holds) {
                return holds;
            }
        }
        return all;
    }

    private static boolean holds(String field, String value, Map<String, String> query) {
        switch (field.toUpperCase(Locale.ROOT)) {
            case "PRODUCT_TYPE":
                return value.equalsIgnoreCase(query.getOrDefault("type", ""));
            case "VENDOR":
                return value.equalsIgnoreCase(query.getOrDefault("vendor", ""));
            case "TAG":
                return list(query.get("tags")).contains(value);
            case "COLLECTION":
                return list(query.get("collections")).contains(value);
            case "PRODUCT":
                return value.equals(query.get("product"));
            default:
                return false;
        }
    }

    private static List<String> list(String value) {
        return value == null || value.isEmpty() ? List.of() : Arrays.asList(value.split(","));
    }

    /** A title stored per language gives its English text (else its first). */
    private static String title(JsonElement title) {
        if (title == null || title.isJsonNull()) {
            return null;
        }
        if (title.isJsonObject() && title.getAsJsonObject().has("i18n")) {
            JsonObject texts = title.getAsJsonObject().getAsJsonObject("i18n");
            return texts.has("en") ? texts.get("en").getAsString() : texts.entrySet().iterator().next().getValue().getAsString();
        }
        return title.getAsString();
    }
}
