/*
 * Answers the app's backend calls from JSON files that the constructor reads once; register
 * attaches the routes and records the server's base address, which turns path-style addresses
 * (policies, previews, integration URLs) into absolute ones. handle runs route while holding this
 * object's lock and sends the answer after releasing it, so requests and the synchronized setters
 * take turns. A StubServer.HttpError is sent with its own status, and any other RuntimeException
 * is sent as a 400. Only the authenticate, preview login and mobile login routes work without a
 * session; every other route needs an "Authorization: Bearer <token>" header carrying a token that
 * authenticate issued, else it answers 401. New reviews, votes and chat messages are added to the
 * arrays read from the files, so they last as long as this object.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the app's own backend (the server behind io.swagger.client): authentication with
 * session tokens (for the chosen store of the stores list), store preview login, initial data (app settings, shop, theme, menus, languages, extras), stores,
 * showcases, product reviews (summary, pages, sort options, new reviews, votes), notifications,
 * chat threads and messages, loyalty tokens, currency rates, mobile login and product
 * customization. Answers are computed from the request and the data in stubs/data/backend; what
 * the app posts is kept in memory. The app status (active, trial plan, forced-update versions)
 * answers "not active" until a test sets it with setAppStatus.
 */
public class BackendRoutes implements HttpHandler {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

    private final JsonObject app;
    private final JsonArray showcases;
    private final JsonObject reviewData;
    private final JsonArray reviews;
    private final JsonArray notifications;
    private final JsonArray chats;
    private final JsonObject currencyRates;
    private final JsonArray customers;

    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    private final Map<String, Set<String>> readNotifications = new HashMap<>();
    private final Set<String> customizableProducts = new HashSet<>();
    private int nextId = 1000;

    private boolean active = false;
    private boolean trialPlan = true;
    private List<String> forceUpdateVersions = new ArrayList<>();
    private boolean multiStore;
    private boolean webCheckout;
    private int pageSize;
    private boolean shopCurrencies;
    /** This server's address: integration addresses given as a path are on it. */
    private String baseUrl = "";
    private boolean productTabs;
    private boolean localPickup;
    /** The Storefront replacement's access token for the customer with this e-mail (set by StubServer). */
    java.util.function.Function<String, JsonObject> customerToken;
    private String menuType;
    private String infoMessage;
    private String collectionsLayout;

    public BackendRoutes(Path dataDir) throws IOException {
        app = StubServer.readJsonFile(dataDir.resolve("app.json")).getAsJsonObject();
        showcases = StubServer.readJsonFile(dataDir.resolve("showcases.json")).getAsJsonArray();
        reviewData = StubServer.readJsonFile(dataDir.resolve("reviews.json")).getAsJsonObject();
        reviews = reviewData.getAsJsonArray("reviews");
        notifications = StubServer.readJsonFile(dataDir.resolve("notifications.json")).getAsJsonArray();
        chats = StubServer.readJsonFile(dataDir.resolve("chats.json")).getAsJsonArray();
        currencyRates = StubServer.readJsonFile(dataDir.resolve("currency-rates.json")).getAsJsonObject();
        customers = StubServer.readJsonFile(dataDir.resolve("customers.json")).getAsJsonArray();
        multiStore = app.get("multiStore").getAsBoolean();
        webCheckout = app.getAsJsonObject("appConfig").get("webCheckout").getAsBoolean();
        pageSize = app.getAsJsonObject("appConfig").get("pageSize").getAsInt();
        shopCurrencies = app.getAsJsonObject("appConfig").get("currencyEnabled").getAsBoolean();
        productTabs = app.getAsJsonObject("themeConfig").get("productTabsEnabled").getAsBoolean();
        localPickup = app.getAsJsonObject("appConfig").get("localPickupEnabled").getAsBoolean();
        menuType = app.getAsJsonObject("themeConfig").get("menuType").getAsString();
        collectionsLayout = text(allCollectionEntry(app.getAsJsonArray("menu")), "layoutType");
    }

    public void register(StubServer server) {
        baseUrl = server.getBaseUrl();
        for (String prefix : new String[]{"/authenticate", "/login/mobile", "/api/config/", "/api/showcasesV3",
                "/api/integration/", "/api/location/", "/api/notification/", "/api/chats"}) {
            server.route(prefix, this);
        }
        server.route("/policies/", exchange -> webPage(exchange, app.getAsJsonObject("shopConfig").get("policies"), "url", "title", "body"));
        server.route("/preview/", exchange -> webPage(exchange, app.get("previews"), "shopUrl", "shopName", "store"));
    }

    /** The web page at the requested path (a policy, a preview's shop): the entry whose address it is. */
    private void webPage(HttpExchange exchange, JsonElement entries, String address, String title, String body) throws IOException {
        StorefrontRoutes.sendHtml(exchange, StorefrontRoutes.entryPage(localize(entries, language(null)).getAsJsonArray(),
                address, exchange.getRequestURI().getPath(), title, body));
    }

    /** Sets the app status that the initial data answers: the start-up checks read it. */
    public synchronized void setAppStatus(boolean active, boolean trialPlan, List<String> forceUpdateVersions) {
        this.active = active;
        this.trialPlan = trialPlan;
        this.forceUpdateVersions = new ArrayList<>(forceUpdateVersions);
    }

    public synchronized void setMultiStore(boolean multiStore) {
        this.multiStore = multiStore;
    }

    /** Sets whether the shop checks out on the web (app.json's value) or natively. */
    public synchronized void setWebCheckout(boolean webCheckout) {
        this.webCheckout = webCheckout;
    }

    /** Sets the page size of the product lists (app.json's value, 20) that the initial data answers. */
    public synchronized void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Sets whether the theme shows the configured product tabs (app.json's value) or the plain description. */
    public synchronized void setProductTabs(boolean productTabs) {
        this.productTabs = productTabs;
    }

    /** Sets whether the native checkout offers store pick-up (app.json's value) or not. */
    public synchronized void setLocalPickup(boolean localPickup) {
        this.localPickup = localPickup;
    }

    /** Sets the theme's menu type (app.json's value, LEFT_MENU, or TAB_MENU for the tab bar). */
    public synchronized void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    /** Adds an INFO message with the text to the app's messages (app.json's list), or none with null. */
    public synchronized void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    /** Sets the layout of the menu's collections entry (app.json's value, TYPE3): TYPE2, TYPE3 or TYPE4. */
    public synchronized void setCollectionsLayout(String layoutType) {
        this.collectionsLayout = layoutType;
    }

    private static JsonObject allCollectionEntry(JsonArray menu) {
        for (JsonElement entry : menu) {
            if ("ALL_COLLECTION".equals(text(entry.getAsJsonObject(), "type"))) {
                return entry.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The push tokens sent with authentication, by device id. */
    public synchronized Map<String, String> getPushTokens() {
        return new LinkedHashMap<>(pushTokens);
    }

    public synchronized Set<String> getCustomizableProducts() {
        return new HashSet<>(customizableProducts);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JsonElement answer;
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange);
            }
            StubServer.send(exchange, 200, answer);
        } catch (StubServer.HttpError e) {
            StubServer.sendError(exchange, e.status, e.getMessage());
        } catch (RuntimeException e) {
            StubServer.sendError(exchange, 400, String.valueOf(e));
        }
    }

    private JsonElement route(String method, String path, HttpExchange exchange) throws IOException {
        if (method.equals("POST") && path.equals("/authenticate")) {
            return authenticate(StubServer.readJsonBody(exchange));
        }
        if (method.equals("POST") && path.equals("/authenticate/preview")) {
            return previewLogin(required(StubServer.query(exchange).get("code"), "code"));
        }
        if (method.equals("POST") && path.equals("/login/mobile")) {
            return mobileLogin(StubServer.readJsonBody(exchange));
        }
        JsonObject session = session(exchange);
        Map<String, String> query = StubServer.query(exchange);
        String key = method + " " + path;
        switch (key) {
            case "GET /api/config/initial-data":
                return initialData(language(query.get("lang")), session);
            case "GET /api/config/stores":
                return app.get("stores").deepCopy();
            case "GET /api/showcasesV3":
                return showcases(language(query.get("lang")));
            case "GET /api/integration/productReview/sortOptions":
                return reviewData.get("sortOptions").deepCopy();
            case "GET /api/integration/productReviewSummary":
                return reviewSummary(required(query.get("shopifyProductId"), "shopifyProductId"));
            case "GET /api/integration/productReviewPaginated":
                return reviewPage(required(query.get("shopifyProductId"), "shopifyProductId"),
                        integer(query.get("page"), 0), query.get("sortKey"));
            case "POST /api/integration/productReview":
                createReview(StubServer.readJsonBody(exchange));
                return null;
            case "POST /api/integration/productReviewVoteUp":
                vote(StubServer.readJsonBody(exchange), "likeCount");
                return null;
            case "POST /api/integration/productReviewVoteDown":
                vote(StubServer.readJsonBody(exchange), "dislikeCount");
                return null;
            case "POST /api/integration/mobileZakekeEnableById":
                customizableProducts.add(numericId(required(text(StubServer.readJsonBody(exchange), "productId"), "productId")));
                return null;
            case "POST /api/integration/loyalty/loyaltylion/init":
                return loyaltyLion(StubServer.readJsonBody(exchange));
            case "POST /api/integration/loyalty/smile/init":
                return smile(StubServer.readJsonBody(exchange));
            case "POST /api/location/currency/rate":
                return currencyRate(StubServer.readJsonBody(exchange));
            case "GET /api/notification/paginated":
                return notificationPage(session, integer(query.get("page"), 0), integer(query.get("size"), 10));
            case "GET /api/chats":
                return chats(query, session);
            case "POST /api/chats/message":
                return addMessage(StubServer.readJsonBody(exchange));
            default:
                break;
        }
        if (method.equals("PUT") && path.startsWith("/api/notification/read/")) {
            markRead(session, path.substring("/api/notification/read/".length()));
            return null;
        }
        throw new StubServer.HttpError(404, "no route " + key);
    }

    // Authentication

    private JsonElement authenticate(JsonObject body) {
        String appKey = text(body, "appKey");
        if (appKey == null || !appKey.equals(text(app, "appKey"))) {
            throw new StubServer.HttpError(400, "unknown app key");
        }
        String environment = text(body, "environment");
        if (environment != null && !environment.equals("LIVE") && !environment.equals("PREVIEW")) {
            throw new StubServer.HttpError(400, "unknown environment " + environment);
        }
        String storeId = text(body, "storeId");
        if (storeId != null && store(storeId) == null) {
            throw new StubServer.HttpError(400, "unknown store " + storeId);
        }
        String deviceId = text(body, "deviceId");
        String token = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("storeId", storeId);
        session.addProperty("deviceId", deviceId);
        session.addProperty("environment", environment);
        sessions.put(token, session);
        String pushToken = text(body, "pushToken");
        if (deviceId != null && pushToken != null) {
            pushTokens.put(deviceId, pushToken);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        answer.addProperty("multiStore", multiStore);
        return answer;
    }

    /** The preview of the store whose QR code carries the code, with a preview token. */
    private JsonElement previewLogin(String code) {
        for (JsonElement element : app.getAsJsonArray("previews")) {
            JsonObject preview = element.getAsJsonObject();
            if (code.equals(text(preview, "code"))) {
                JsonObject answer = preview.deepCopy();
                answer.remove("code");
                answer.addProperty("shopUrl", baseUrl + text(preview, "shopUrl"));
                answer.addProperty("accessToken", sha256("preview:" + code + ":" + text(preview, "shopName")).substring(0, 32));
                return answer;
            }
        }
        throw new StubServer.HttpError(404, "no preview for this code");
    }

    private JsonObject session(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
        JsonObject session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new StubServer.HttpError(401, "no valid session token");
        }
        return session;
    }

    private JsonElement mobileLogin(JsonObject body) {
        String phone = digits(required(text(body, "phone"), "phone"));
        String password = required(text(body, "password"), "password");
        for (JsonElement element : customers) {
            JsonObject customer = element.getAsJsonObject();
            if (digits(text(customer, "phone")).equals(phone) && password.equals(text(customer, "password"))) {
                JsonObject token = customerToken.apply(text(customer, "email"));
                JsonObject answer = new JsonObject();
                answer.addProperty("accessToken", text(token, "accessToken"));
                answer.addProperty("expiresAt", text(token, "expiresAt"));
                answer.addProperty("email", text(customer, "email"));
                return answer;
            }
        }
        throw new StubServer.HttpError(401, "unknown phone or wrong password");
    }

    // Configuration and showcases

    private String language(String requested) {
        String fallback = text(app.getAsJsonObject("appConfig"), "defaultLanguage");
        if (requested == null) {
            return fallback;
        }
        for (JsonElement locale : app.getAsJsonObject("shopConfig").getAsJsonArray("locales")) {
            if (requested.equalsIgnoreCase(text(locale.getAsJsonObject(), "isoCode"))) {
                return text(locale.getAsJsonObject(), "isoCode");
            }
        }
        return fallback;
    }

    /** The store of the stores list with the id, or null. */
    private JsonObject store(String id) {
        for (JsonElement store : app.getAsJsonArray("stores")) {
            if (id.equals(text(store.getAsJsonObject(), "id"))) {
                return store.getAsJsonObject();
            }
        }
        return null;
    }

    /** The initial data in the language; a session opened for a store gets that store's app id and name. */
    private JsonElement initialData(String lang, JsonObject session) {
        JsonObject appConfig = localize(app.get("appConfig"), lang).getAsJsonObject();
        String storeId = text(session, "storeId");
        if (storeId != null) {
            appConfig.addProperty("appId", text(store(storeId), "appId"));
            appConfig.addProperty("appName", text(store(storeId), "appName"));
        }
        appConfig.addProperty("active", active);
        appConfig.addProperty("webCheckout", webCheckout);
        appConfig.addProperty("pageSize", pageSize);
        appConfig.addProperty("currencyEnabled", shopCurrencies);
        appConfig.addProperty("localPickupEnabled", localPickup);
        appConfig.addProperty("trialPlan", trialPlan);
        if (infoMessage != null) {
            JsonObject message = new JsonObject();
            message.addProperty("date", now().format(ISO));
            message.addProperty("id", "info-" + infoMessage.hashCode());
            message.addProperty("text", infoMessage);
            message.addProperty("type", "INFO");
            appConfig.getAsJsonArray("messages").add(message);
        }
        JsonObject forceUpdate = appConfig.getAsJsonObject("forceUpdate");
        JsonArray versions = new JsonArray();
        forceUpdateVersions.forEach(versions::add);
        forceUpdate.add("versions", versions);
        JsonObject answer = new JsonObject();
        answer.add("appConfig", appConfig);
        JsonObject extras = localize(app.get("extras"), lang).getAsJsonObject();
        // An integration address given as a path (the translation service's, the customizer's) is on this server.
        for (Map.Entry<String, JsonElement> integration : extras.entrySet()) {
            if (!integration.getValue().isJsonObject()) {
                continue;
            }
            for (Map.Entry<String, JsonElement> setting : integration.getValue().getAsJsonObject().entrySet()) {
                if ((setting.getKey().endsWith("_url") || setting.getKey().endsWith("Url")) && setting.getValue().isJsonPrimitive()
                        && setting.getValue().getAsString().startsWith("/")) {
                    setting.setValue(new com.google.gson.JsonPrimitive(baseUrl + setting.getValue().getAsString()));
                }
            }
        }
        answer.add("extras", extras);
        JsonArray menu = sortByOrder(localize(app.get("menu"), lang).getAsJsonArray());
        allCollectionEntry(menu).addProperty("layoutType", collectionsLayout);
        answer.add("menu", menu);
        JsonObject shopConfig = localize(app.get("shopConfig"), lang).getAsJsonObject();
        // The policies' pages are on this server.
        for (JsonElement policy : shopConfig.getAsJsonArray("policies")) {
            policy.getAsJsonObject().addProperty("url", baseUrl + text(policy.getAsJsonObject(), "url"));
        }
        answer.add("shopConfig", shopConfig);
        JsonObject themeConfig = localize(app.get("themeConfig"), lang).getAsJsonObject();
        themeConfig.addProperty("productTabsEnabled", productTabs);
        themeConfig.addProperty("menuType", menuType);
        answer.add("themeConfig", themeConfig);
        answer.add("socialMedia", localize(app.get("socialMedia"), lang));
        return answer;
    }

    /** The showcases published by now, in their order, in the language. */
    private JsonElement showcases(String lang) {
        JsonArray answer = new JsonArray();
        OffsetDateTime now = now();
        for (JsonElement element : sortByOrder(localize(showcases, lang).getAsJsonArray())) {
            String publishDate = text(element.getAsJsonObject(), "publishDate");
            if (publishDate == null || !OffsetDateTime.parse(publishDate).isAfter(now)) {
                answer.add(element);
            }
        }
        return answer;
    }

    /** Replaces each {"i18n": {lang: text}} by the text in the language (or in the default one). */
    private JsonElement localize(JsonElement element, String lang) {
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            element.getAsJsonArray().forEach(item -> copy.add(localize(item, lang)));
            return copy;
        }
        if (!element.isJsonObject()) {
            return element.deepCopy();
        }
        JsonObject object = element.getAsJsonObject();
        if (object.size() == 1 && object.has("i18n")) {
            JsonObject texts = object.getAsJsonObject("i18n");
            String fallback = text(app.getAsJsonObject("appConfig"), "defaultLanguage");
            return texts.has(lang) ? texts.get(lang).deepCopy() : texts.get(fallback).deepCopy();
        }
        JsonObject copy = new JsonObject();
        object.entrySet().forEach(entry -> copy.add(entry.getKey(), localize(entry.getValue(), lang)));
        return copy;
    }

    private static JsonArray sortByOrder(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        items.forEach(list::add);
        list.sort(Comparator.comparingInt(item -> item.getAsJsonObject().has("order")
                ? item.getAsJsonObject().get("order").getAsInt() : Integer.MAX_VALUE));
        JsonArray sorted = new JsonArray();
        list.forEach(item -> {
            JsonObject object = item.getAsJsonObject();
            if (object.has("children")) {
                object.add("children", sortByOrder(object.getAsJsonArray("children")));
            }
            sorted.add(object);
        });
        return sorted;
    }

    // Reviews

    private List<JsonObject> reviewsOf(String productId) {
        String id = numericId(productId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : reviews) {
            if (numericId(text(element.getAsJsonObject(), "shopifyProductId")).equals(id)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonElement reviewSummary(String productId) {
        List<JsonObject> list = reviewsOf(productId);
        double sum = 0;
        for (JsonObject review : list) {
            sum += review.get("rating").getAsInt();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("averageRating", list.isEmpty() ? 0.0 : Math.round(sum / list.size() * 10) / 10.0);
        answer.addProperty("reviewCount", list.size());
        return answer;
    }

    /** One page (from 0) of the product's reviews in the sort order (newest first by default). */
    private JsonElement reviewPage(String productId, int page, String sortKey) {
        List<JsonObject> list = reviewsOf(productId);
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject r) -> text(r, "createdAt")).reversed();
        Comparator<JsonObject> order;
        switch (sortKey == null ? "" : sortKey) {
            case "OLDEST":
                order = newest.reversed();
                break;
            case "HIGHEST_RATING":
                order = Comparator.comparingInt((JsonObject r) -> -r.get("rating").getAsInt()).thenComparing(newest);
                break;
            case "LOWEST_RATING":
                order = Comparator.comparingInt((JsonObject r) -> r.get("rating").getAsInt()).thenComparing(newest);
                break;
            case "MOST_HELPFUL":
                order = Comparator.comparingLong((JsonObject r) -> -r.get("likeCount").getAsLong()).thenComparing(newest);
                break;
            default:
                order = newest;
        }
        list.sort(order);
        int size = reviewData.get("pageSize").getAsInt();
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i >= 0 && i < Math.min(list.size(), (page + 1) * size); i++) {
            pageItems.add(list.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("page", page);
        answer.add("reviews", pageItems);
        answer.addProperty("totalCount", list.size());
        return answer;
    }

    private void createReview(JsonObject body) {
        String productId = required(text(body, "shopifyProductId"), "shopifyProductId");
        int rating = body.has("rating") && !body.get("rating").isJsonNull() ? body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) {
            throw new StubServer.HttpError(400, "rating must be 1 to 5");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", "r" + nextId++);
        review.addProperty("shopifyProductId", numericId(productId));
        review.addProperty("rating", rating);
        review.addProperty("title", text(body, "title"));
        review.addProperty("body", required(text(body, "body"), "body"));
        review.addProperty("authorName", text(body, "authorName"));
        review.addProperty("authorEmail", text(body, "authorEmail"));
        review.addProperty("createdAt", now().format(ISO));
        review.addProperty("likeCount", 0);
        review.addProperty("dislikeCount", 0);
        reviews.add(review);
    }

    /** Counts a vote for the review: counter is "likeCount" (helpful) or "dislikeCount" (not helpful). */
    private void vote(JsonObject body, String counter) {
        String reviewId = required(text(body, "reviewId"), "reviewId");
        for (JsonElement element : reviews) {
            JsonObject review = element.getAsJsonObject();
            if (reviewId.equals(text(review, "id"))) {
                review.addProperty(counter, review.get(counter).getAsLong() + 1);
                return;
            }
        }
        throw new StubServer.HttpError(404, "no review " + reviewId);
    }

    // Loyalty and currency

    private JsonObject loyaltyConfig(String name) {
        JsonObject loyalty = app.getAsJsonObject("loyalty");
        if (!app.getAsJsonObject("appConfig").get("loyaltyEnabled").getAsBoolean() || !loyalty.has(name)) {
            throw new StubServer.HttpError(400, name + " is not set up");
        }
        return loyalty.getAsJsonObject(name);
    }

    private JsonElement loyaltyLion(JsonObject body) {
        JsonObject config = loyaltyConfig("loyaltylion");
        String customerId = numericId(required(text(body, "customerId"), "customerId"));
        String email = required(text(body, "email"), "email");
        JsonObject answer = new JsonObject();
        answer.addProperty("token", sha256(text(config, "siteToken") + ":" + customerId + ":" + email).substring(0, 32));
        answer.addProperty("secret", sha256(text(config, "siteSecret") + ":" + customerId).substring(0, 32));
        return answer;
    }

    private JsonElement smile(JsonObject body) {
        JsonObject config = loyaltyConfig("smile");
        String customerId = numericId(required(text(body, "customerId"), "customerId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", sha256(text(config, "channelKey") + ":" + customerId).substring(0, 40));
        return answer;
    }

    /** The amount converted with the rates of the data (units of each currency per US dollar). */
    private JsonElement currencyRate(JsonObject body) {
        String from = required(text(body, "from"), "from").toUpperCase();
        String to = required(text(body, "to"), "to").toUpperCase();
        if (!currencyRates.has(from) || !currencyRates.has(to)) {
            throw new StubServer.HttpError(400, "no rate for " + from + " to " + to);
        }
        double amount = body.has("amount") && !body.get("amount").isJsonNull() ? body.get("amount").getAsDouble() : 1.0;
        double rate = amount * currencyRates.get(to).getAsDouble() / currencyRates.get(from).getAsDouble();
        JsonObject answer = new JsonObject();
        answer.addProperty("rate", Math.round(rate * 1_000_000d) / 1_000_000d);
        return answer;
    }

    // Notifications

    private Set<String> readBy(JsonObject session) {
        String deviceId = text(session, "deviceId");
        return readNotifications.computeIfAbsent(deviceId == null ? "" : deviceId, k -> new HashSet<>());
    }

    /** One page (from 0) of the notifications, newest first, with this device's read marks. */
    private JsonElement notificationPage(JsonObject session, int page, int size) {
        if (size <= 0) {
            throw new StubServer.HttpError(400, "size must be positive");
        }
        List<JsonObject> list = new ArrayList<>();
        notifications.forEach(element -> list.add(element.getAsJsonObject()));
        list.sort(Comparator.comparing((JsonObject n) -> text(n, "createDate")).reversed());
        Set<String> read = readBy(session);
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i >= 0 && i < Math.min(list.size(), (page + 1) * size); i++) {
            JsonObject item = list.get(i).deepCopy();
            item.addProperty("read", read.contains(text(item, "id")));
            pageItems.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("notifications", pageItems);
        answer.addProperty("page", page);
        answer.addProperty("size", size);
        answer.addProperty("totalCount", list.size());
        answer.addProperty("hasNext", (long) (page + 1) * size < list.size());
        return answer;
    }

    private void markRead(JsonObject session, String notificationId) {
        for (JsonElement element : notifications) {
            if (notificationId.equals(text(element.getAsJsonObject(), "id"))) {
                readBy(session).add(notificationId);
                return;
            }
        }
        throw new StubServer.HttpError(404, "no notification " + notificationId);
    }

    // Chat

    /** The threads of the device (the query's, else the session's) or the visitor, narrowed by item, status, type and update date. */
    private JsonElement chats(Map<String, String> query, JsonObject session) {
        String deviceId = query.get("deviceId") != null ? blankToNull(query.get("deviceId")) : text(session, "deviceId");
        String visitorId = blankToNull(query.get("visitorId"));
        JsonArray answer = new JsonArray();
        for (JsonElement element : chats) {
            JsonObject chat = element.getAsJsonObject();
            boolean mine = (deviceId != null && deviceId.equals(text(chat, "deviceId")))
                    || (visitorId != null && visitorId.equalsIgnoreCase(text(chat, "visitorId")));
            if (!mine || !matches(query, chat, "itemId") || !matches(query, chat, "status") || !matches(query, chat, "type")) {
                continue;
            }
            String updateDate = blankToNull(query.get("updateDate"));
            if (updateDate != null && OffsetDateTime.parse(text(chat, "updateDate")).isBefore(OffsetDateTime.parse(updateDate))) {
                continue;
            }
            answer.add(chat.deepCopy());
        }
        return answer;
    }

    private static boolean matches(Map<String, String> query, JsonObject chat, String field) {
        String wanted = blankToNull(query.get(field));
        return wanted == null || wanted.equals(text(chat, field));
    }

    /** Adds the message to its thread, or to a new thread of the sender when it names none. */
    private JsonElement addMessage(JsonObject body) {
        if (text(body, "text") == null && text(body, "mediaUrl") == null) {
            throw new StubServer.HttpError(400, "a message needs a text or a media url");
        }
        String now = now().format(ISO);
        JsonObject chat = null;
        String chatId = text(body, "chatId");
        if (chatId != null) {
            for (JsonElement element : chats) {
                if (chatId.equals(text(element.getAsJsonObject(), "id"))) {
                    chat = element.getAsJsonObject();
                }
            }
            if (chat == null) {
                throw new StubServer.HttpError(404, "no chat " + chatId);
            }
        } else {
            chat = new JsonObject();
            chat.addProperty("id", "chat-" + nextId++);
            chat.addProperty("deviceId", text(body, "deviceId"));
            chat.addProperty("visitorId", text(body, "senderId"));
            chat.addProperty("status", "OPEN");
            chat.addProperty("type", "SUPPORT");
            chat.addProperty("createDate", now);
            chat.add("messages", new JsonArray());
            chats.add(chat);
        }
        JsonObject message = body.deepCopy();
        message.addProperty("id", "m" + (nextId++));
        message.addProperty("chatId", text(chat, "id"));
        message.addProperty("createDate", now);
        if (text(message, "type") == null) {
            message.addProperty("type", "TEXT");
        }
        chat.getAsJsonArray("messages").add(message);
        chat.addProperty("updateDate", now);
        return message;
    }

    // Small helpers

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String required(String value, String name) {
        if (value == null || value.isBlank()) {
            throw new StubServer.HttpError(400, name + " is required");
        }
        return value;
    }

    private static int integer(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StubServer.HttpError(400, "not a number: " + value);
        }
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value;
    }

    /** "gid://shopify/Product/1001" and "1001" name the same product. */
    private static String numericId(String id) {
        return id == null ? "" : id.substring(id.lastIndexOf('/') + 1);
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static OffsetDateTime now() {
        return OffsetDateTime.now(ZoneOffset.UTC).withNano(0);
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets every device's read marks (a test that marks notifications read undoes it). */
    public void clearReadNotifications() {
        readNotifications.clear();
    }

    /** Turns an integration of app.json's extras on or off (a test that turns one on turns it off again). */
    public synchronized void setIntegrationEnabled(String id, boolean enabled) {
        app.getAsJsonObject("extras").getAsJsonObject(id).addProperty("enabled", enabled);
    }

    /** Sets whether the shop's own currencies are offered (app.json's value); without them the multi-currency integration may choose one. */
    public synchronized void setShopCurrencies(boolean shopCurrencies) {
        this.shopCurrencies = shopCurrencies;
    }
}
