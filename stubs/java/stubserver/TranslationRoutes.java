package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stands in for the translation services the app sends its texts to (Weglot at the "translate_url"
 * of its integration, LangShop at /translate of the belrito.langshop.url setting): POST /translate
 * with {"l_from", "l_to", "words": [{"w": text, "t": 1}, ...]} answers {"from_words": [...],
 * "to_words": [...]} in the order sent. Each text is looked up in the glossary of the target
 * language (stubs/data/backend/translations.json: language -> text -> translation); a text the
 * glossary does not hold, or a target language equal to the source, comes back unchanged.
 * GET /translate/languages (Weglot's "languages_url") lists the app's default language as
 * "language_from" and each glossary language as a "language_to".
 */
public class TranslationRoutes {
    private final JsonObject glossaries;
    private final String defaultLanguage;

    public TranslationRoutes(Path backendDataDir) throws IOException {
        Path file = backendDataDir.resolve("translations.json");
        glossaries = Files.exists(file) ? StubServer.readJsonFile(file).getAsJsonObject() : new JsonObject();
        defaultLanguage = StubServer.readJsonFile(backendDataDir.resolve("app.json")).getAsJsonObject()
                .getAsJsonObject("appConfig").get("defaultLanguage").getAsString();
    }

    public void register(StubServer server) {
        server.route("/translate", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/translate/languages")) {
            JsonObject answer = new JsonObject();
            answer.addProperty("language_from", defaultLanguage);
            JsonArray languages = new JsonArray();
            for (String language : glossaries.keySet()) {
                JsonObject entry = new JsonObject();
                entry.addProperty("language_to", language);
                languages.add(entry);
            }
            answer.add("languages", languages);
            StubServer.send(exchange, 200, answer);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            StubServer.sendError(exchange, 405, "POST only");
            return;
        }
        JsonObject body;
        try {
            body = StubServer.readJsonBody(exchange);
        } catch (RuntimeException e) {
            StubServer.sendError(exchange, 400, "a JSON object is expected");
            return;
        }
        if (!body.has("l_to") || !body.has("words") || !body.get("words").isJsonArray()) {
            StubServer.sendError(exchange, 400, "l_to and words are required");
            return;
        }
        String to = body.get("l_to").getAsString();
        String from = body.has("l_from") && !body.get("l_from").isJsonNull() ? body.get("l_from").getAsString() : null;
        JsonObject glossary = !to.equals(from) && glossaries.has(to) ? glossaries.getAsJsonObject(to) : new JsonObject();
        JsonArray fromWords = new JsonArray();
        JsonArray toWords = new JsonArray();
        for (JsonElement word : body.getAsJsonArray("words")) {
            String text = word.isJsonObject() ? word.getAsJsonObject().get("w").getAsString() : word.getAsString();
            fromWords.add(text);
            toWords.add(glossary.has(text) ? glossary.get(text).getAsString() : text);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("l_from", from);
        answer.addProperty("l_to", to);
        answer.add("from_words", fromWords);
        answer.add("to_words", toWords);
        StubServer.send(exchange, 200, answer);
    }
}
