/*
 * Keeps an in-memory imitation of a GraphQL storefront shop and answers its queries and customer
 * mutations. The constructor reads shop.json, products.json and customers.json into JsonObjects
 * that link to each other, and indexes them by global id in nodes. Collections are built after
 * products because they look products up in nodes, and checkouts is created before customers
 * because each customer's orders go through it. resolve computes the derived fields from these
 * objects and otherwise returns the stored field. Mutations change the same objects, so the
 * changes last only until the process ends.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import stubserver.GraphQl.Field;
import stubserver.StorefrontRoutes.QueryError;
import stubserver.StorefrontRoutes.Request;

/**
 * The small shop behind the Storefront replacement (StorefrontRoutes), read from stubs/data/storefront
 * (shop.json, products.json, customers.json): products with variants, prices, compare-at prices,
 * images, videos and stock; collections; blogs with articles; pages; shop settings with shipping countries,
 * currency, tax, shipping rates, discount codes, gift cards and pick-up locations; customers with
 * addresses and orders. Objects are kept as JSON objects with their __typename; the fields the
 * schema computes (price ranges, availability, options, search, sort, customer tokens) are resolved
 * here, the checkout in StorefrontCheckouts. Changes made by mutations live in memory.
 */
public class StorefrontShop {
    static final JsonElement NONE = null;

    public final String accessToken;
    final JsonObject settings;
    final String currency;
    final BigDecimal taxRate;
    final boolean taxesIncluded;
    final JsonArray countries;
    final JsonObject rates;
    final JsonArray shippingRates;
    final JsonArray discountCodes;
    final JsonArray giftCards;
    final JsonArray products = new JsonArray();
    final JsonArray collections = new JsonArray();
    final JsonArray blogs = new JsonArray();
    final JsonArray pages = new JsonArray();
    final JsonArray metaobjects = new JsonArray();
    final JsonArray locations = new JsonArray();
    final JsonArray customers = new JsonArray();
    final Map<String, JsonObject> nodes = new HashMap<>();
    final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> unsold = new HashMap<>();
    /** The image paths of the data, each served as the one placeholder image. */
    final Set<String> imagePaths = new java.util.HashSet<>();
    final byte[] placeholder;
    final StorefrontCheckouts checkouts;
    private int nextId = 90000;

    public StorefrontShop(Path dataDir) throws IOException {
        JsonObject shopData = StubServer.readJsonFile(dataDir.resolve("shop.json")).getAsJsonObject();
        JsonObject catalog = StubServer.readJsonFile(dataDir.resolve("products.json")).getAsJsonObject();
        accessToken = shopData.get("accessToken").getAsString();
        placeholder = java.nio.file.Files.readAllBytes(dataDir.resolve("placeholder.png"));
        settings = shopData.getAsJsonObject("shop");
        currency = settings.get("currencyCode").getAsString();
        taxRate = new BigDecimal(settings.get("taxRate").getAsString());
        taxesIncluded = settings.get("taxesIncluded").getAsBoolean();
        countries = shopData.getAsJsonArray("countries");
        rates = StubServer.readJsonFile(dataDir.resolveSibling("backend").resolve("currency-rates.json")).getAsJsonObject();
        for (JsonElement country : countries) {
            country.getAsJsonObject().addProperty("__typename", "Country");
            country.getAsJsonObject().getAsJsonObject("currency").addProperty("__typename", "Currency");
        }
        shippingRates = shopData.getAsJsonArray("shippingRates");
        discountCodes = shopData.getAsJsonArray("discountCodes");
        giftCards = shopData.getAsJsonArray("giftCards");
        for (JsonElement product : catalog.getAsJsonArray("products")) {
            products.add(product(product.getAsJsonObject()));
        }
        for (JsonElement data : catalog.getAsJsonArray("collections")) {
            collections.add(collection(data.getAsJsonObject()));
        }
        for (JsonElement data : shopData.getAsJsonArray("blogs")) {
            blogs.add(blog(data.getAsJsonObject()));
        }
        for (JsonElement data : shopData.getAsJsonArray("pages")) {
            JsonObject page = node("Page", data.getAsJsonObject(), "handle", "title", "body", "createdAt", "updatedAt");
            page.addProperty("bodySummary", summary(plain(text(page, "body"))));
            page.addProperty("onlineStoreUrl", "/pages/" + text(page, "handle"));
            pages.add(page);
        }
        for (JsonElement data : shopData.getAsJsonArray("metaobjects")) {
            JsonObject metaobject = node("Metaobject", data.getAsJsonObject(), "handle", "type", "fields");
            metaobject.getAsJsonArray("fields").forEach(field -> field.getAsJsonObject().addProperty("__typename", "MetaobjectField"));
            metaobjects.add(metaobject);
        }
        for (JsonElement data : shopData.getAsJsonArray("locations")) {
            JsonObject location = node("Location", data.getAsJsonObject(), "name");
            location.add("__handle", data.getAsJsonObject().get("handle"));
            JsonObject address = data.getAsJsonObject().getAsJsonObject("address").deepCopy();
            address.addProperty("__typename", "LocationAddress");
            JsonArray formatted = new JsonArray();
            formatted.add(text(address, "address1"));
            formatted.add(text(address, "zip") + " " + text(address, "city"));
            formatted.add(text(address, "country"));
            address.add("formatted", formatted);
            location.add("address", address);
            locations.add(location);
        }
        checkouts = new StorefrontCheckouts(this);
        for (JsonElement data : StubServer.readJsonFile(dataDir.resolve("customers.json")).getAsJsonArray()) {
            customers.add(customer(data.getAsJsonObject()));
        }
    }

    // ---------------------------------------------------------------- building the objects

    static JsonObject typed(String type) {
        JsonObject object = new JsonObject();
        object.addProperty("__typename", type);
        return object;
    }

    static String gid(String type, Object id) {
        return "gid://shopify/" + type + "/" + id;
    }

    /** A node of the type with its global id and the named fields copied from the data. */
    JsonObject node(String type, JsonObject data, String... fields) {
        JsonObject node = typed(type);
        node.addProperty("id", gid(type, data.has("id") ? data.get("id").getAsString() : String.valueOf(nextId++)));
        for (String field : fields) {
            node.add(field, data.has(field) ? data.get(field).deepCopy() : JsonNull.INSTANCE);
        }
        nodes.put(node.get("id").getAsString(), node);
        return node;
    }

    /**
     * A test's own call, undone in its @After: takes a product with its variants off the shop
     * (node lookups and checkouts no longer find them) or, with sold true, puts it back.
     */
    public synchronized void setSold(String productId, boolean sold) {
        JsonObject product = sold ? unsold.remove(productId) : nodes.remove(gid("Product", productId));
        if (product == null) {
            return;
        }
        if (sold) {
            nodes.put(text(product, "id"), product);
        } else {
            unsold.put(productId, product);
        }
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            if (sold) {
                nodes.put(text(variant.getAsJsonObject(), "id"), variant.getAsJsonObject());
            } else {
                nodes.remove(text(variant.getAsJsonObject(), "id"));
            }
        }
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    private JsonObject image(String path, String alt, String id) {
        if (path == null) {
            return null;
        }
        imagePaths.add(path);
        JsonObject image = typed("Image");
        image.addProperty("id", gid("ProductImage", id));
        image.addProperty("url", path);
        image.addProperty("altText", alt);
        // Every image reports 800 by 800 here, whatever the file holds, and every path is served
        // as the one placeholder image; the Storefront API reports each image's own width and
        // height.
        image.addProperty("width", 800);
        image.addProperty("height", 800);
        return image;
    }

    private JsonObject product(JsonObject data) {
        JsonObject product = node("Product", data, "handle", "title", "productType", "vendor", "tags", "descriptionHtml",
                "createdAt", "updatedAt", "sales");
        String id = data.get("id").getAsString();
        // publishedAt always equals createdAt here, while the real field gives the date the
        // product was published to the sales channel, which can be later.
        product.addProperty("publishedAt", text(product, "createdAt"));
        product.addProperty("description", plain(text(product, "descriptionHtml")));
        product.addProperty("requiresShipping", !data.has("requiresShipping") || data.get("requiresShipping").getAsBoolean());
        product.addProperty("onlineStoreUrl", "/products/" + text(product, "handle"));
        JsonArray images = new JsonArray();
        JsonArray media = new JsonArray();
        JsonArray paths = data.getAsJsonArray("images");
        for (int i = 0; i < paths.size(); i++) {
            JsonObject image = image(paths.get(i).getAsString(), text(product, "title"), id + "0" + i);
            images.add(image);
            JsonObject mediaImage = typed("MediaImage");
            mediaImage.addProperty("id", gid("MediaImage", id + "0" + i));
            mediaImage.addProperty("mediaContentType", "IMAGE");
            mediaImage.addProperty("alt", text(product, "title"));
            mediaImage.add("image", image);
            mediaImage.add("previewImage", image);
            media.add(mediaImage);
            nodes.put(mediaImage.get("id").getAsString(), mediaImage);
        }
        // Videos after the images: a Video with its source, an ExternalVideo with its embed address,
        // each previewed by the product's first image.
        JsonArray videos = data.has("videos") ? data.getAsJsonArray("videos") : new JsonArray();
        for (int i = 0; i < videos.size(); i++) {
            JsonObject v = videos.get(i).getAsJsonObject();
            boolean external = "ExternalVideo".equals(text(v, "type"));
            JsonObject video = typed(external ? "ExternalVideo" : "Video");
            video.addProperty("id", gid(external ? "ExternalVideo" : "Video", id + "1" + i));
            video.addProperty("mediaContentType", external ? "EXTERNAL_VIDEO" : "VIDEO");
            video.add("previewImage", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
            if (external) {
                video.addProperty("embeddedUrl", text(v, "url"));
            } else {
                JsonObject source = typed("VideoSource");
                source.addProperty("url", text(v, "url"));
                // Every uploaded Video here has exactly one mp4 source at 1280 by 720, whatever
                // the file is; the real API lists the video's actual sources with their own
                // formats and sizes.
                source.addProperty("format", "mp4");
                source.addProperty("width", 1280);
                source.addProperty("height", 720);
                JsonArray sources = new JsonArray();
                sources.add(source);
                video.add("sources", sources);
            }
            media.add(video);
            nodes.put(video.get("id").getAsString(), video);
        }
        product.add("images", images);
        product.add("media", media);
        product.add("featuredImage", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
        JsonArray variants = new JsonArray();
        Map<String, List<String>> options = new LinkedHashMap<>();
        for (JsonElement element : data.getAsJsonArray("variants")) {
            JsonObject v = element.getAsJsonObject();
            JsonObject variant = node("ProductVariant", v, "sku", "price", "compareAtPrice", "quantityAvailable");
            JsonArray selected = new JsonArray();
            List<String> values = new ArrayList<>();
            JsonObject own = v.getAsJsonObject("options");
            if (own.size() == 0) {
                own = new JsonObject();
                own.addProperty("Title", "Default Title");
            }
            for (Map.Entry<String, JsonElement> option : own.entrySet()) {
                JsonObject selectedOption = typed("SelectedOption");
                selectedOption.addProperty("name", option.getKey());
                selectedOption.addProperty("value", option.getValue().getAsString());
                selected.add(selectedOption);
                values.add(option.getValue().getAsString());
                List<String> known = options.computeIfAbsent(option.getKey(), k -> new ArrayList<>());
                if (!known.contains(option.getValue().getAsString())) {
                    known.add(option.getValue().getAsString());
                }
            }
            variant.add("selectedOptions", selected);
            variant.addProperty("title", String.join(" / ", values));
            variant.add("image", v.has("image") && images.size() > v.get("image").getAsInt()
                    ? images.get(v.get("image").getAsInt()) : JsonNull.INSTANCE);
            variant.add("product", product);
            variant.add("requiresShipping", product.get("requiresShipping"));
            // Every variant weighs a fixed 0.5 kilograms here; the real weight field returns the
            // weight set on the variant.
            variant.addProperty("weight", 0.5);
            variant.addProperty("weightUnit", "KILOGRAMS");
            variants.add(variant);
        }
        product.add("variants", variants);
        JsonArray optionList = new JsonArray();
        int optionIndex = 0;
        for (Map.Entry<String, List<String>> option : options.entrySet()) {
            JsonObject productOption = typed("ProductOption");
            productOption.addProperty("id", gid("ProductOption", id + "0" + optionIndex++));
            productOption.addProperty("name", option.getKey());
            JsonArray values = new JsonArray();
            option.getValue().forEach(values::add);
            productOption.add("values", values);
            optionList.add(productOption);
        }
        product.add("options", optionList);
        JsonArray metafields = new JsonArray();
        if (data.has("metafields")) {
            for (JsonElement element : data.getAsJsonArray("metafields")) {
                JsonObject metafield = node("Metafield", element.getAsJsonObject(), "namespace", "key", "value", "type",
                        "description");
                metafield.add("parentResource", product);
                metafields.add(metafield);
            }
        }
        product.add("metafields", metafields);
        product.add("collections", new JsonArray());
        return product;
    }

    private JsonObject collection(JsonObject data) {
        JsonObject collection = node("Collection", data, "handle", "title", "descriptionHtml", "updatedAt");
        collection.addProperty("description", plain(text(collection, "descriptionHtml")));
        collection.addProperty("onlineStoreUrl", "/collections/" + text(collection, "handle"));
        JsonElement path = data.get("image");
        JsonObject image = image(path.isJsonNull() ? null : path.getAsString(), text(collection, "title"),
                data.get("id").getAsString());
        collection.add("image", image);
        JsonArray members = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("products")) {
            JsonObject product = nodes.get(gid("Product", id.getAsString()));
            members.add(product);
            product.getAsJsonArray("collections").add(collection);
        }
        collection.add("products", members);
        return collection;
    }

    private JsonObject blog(JsonObject data) {
        JsonObject blog = node("Blog", data, "handle", "title");
        blog.addProperty("onlineStoreUrl", "/blogs/" + text(blog, "handle"));
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("articles")) {
            JsonObject a = element.getAsJsonObject();
            JsonObject article = node("Article", a, "handle", "title", "tags", "publishedAt", "contentHtml");
            String content = plain(text(article, "contentHtml"));
            article.addProperty("content", content);
            article.addProperty("excerpt", summary(content));
            article.addProperty("excerptHtml", "<p>" + summary(content) + "</p>");
            JsonObject author = typed("ArticleAuthor");
            author.addProperty("name", text(a, "author"));
            author.addProperty("id", gid("ArticleAuthor", text(a, "author").toLowerCase(Locale.ROOT).replace(' ', '-')));
            article.add("authorV2", author);
            article.add("author", author);
            JsonElement path = a.get("image");
            article.add("image", image(path.isJsonNull() ? null : path.getAsString(), text(article, "title"),
                    a.get("id").getAsString()));
            article.add("blog", blog);
            article.addProperty("onlineStoreUrl", "/blogs/" + text(blog, "handle") + "/" + text(article, "handle"));
            list.add(article);
        }
        blog.add("articles", list);
        return blog;
    }

    private JsonObject customer(JsonObject data) {
        JsonObject customer = node("Customer", data, "email", "firstName", "lastName", "phone", "acceptsMarketing",
                "createdAt");
        customer.add("updatedAt", customer.get("createdAt"));
        customer.add("__password", data.get("password"));
        JsonArray addresses = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("addresses")) {
            addresses.add(address(element.getAsJsonObject(), element.getAsJsonObject().get("id").getAsString()));
        }
        customer.add("addresses", addresses);
        customer.add("defaultAddress", nodes.get(gid("MailingAddress", data.get("defaultAddress").getAsString())));
        customer.add("orders", new JsonArray());
        for (JsonElement element : data.getAsJsonArray("orders")) {
            checkouts.orderFromData(customer, element.getAsJsonObject());
        }
        return customer;
    }

    /** A MailingAddress from address input or data; the country may be given by name or code. */
    JsonObject address(JsonObject input, String id) {
        JsonObject address = typed("MailingAddress");
        address.addProperty("id", gid("MailingAddress", id != null ? id : newId()));
        for (String field : new String[]{"address1", "address2", "city", "company", "country", "firstName", "lastName",
                "phone", "province", "zip"}) {
            address.add(field, input.has(field) ? input.get(field) : JsonNull.INSTANCE);
        }
        JsonObject country = country(text(address, "country"));
        if (country != null) {
            address.add("country", country.get("name"));
        }
        address.add("countryCodeV2", country != null ? country.get("isoCode") : JsonNull.INSTANCE);
        nodes.put(address.get("id").getAsString(), address);
        return address;
    }

    /** The country of the shop's list by ISO code or name (any case); null when unknown. */
    JsonObject country(String nameOrCode) {
        for (JsonElement element : countries) {
            JsonObject country = element.getAsJsonObject();
            if (text(country, "isoCode").equalsIgnoreCase(nameOrCode) || text(country, "name").equalsIgnoreCase(nameOrCode)) {
                return country;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- resolving fields

    static String typeOf(JsonObject object) {
        return object.get("__typename").getAsString();
    }

    private static final Map<String, Set<String>> INTERFACES = Map.of(
            "Node", Set.of("Product", "ProductVariant", "Collection", "Blog", "Article", "Page", "Checkout", "CheckoutLineItem",
                    "MailingAddress", "Order", "Location", "MediaImage", "Metafield", "Payment", "AppliedGiftCard", "ProductOption",
                    "Customer"),
            "DiscountApplication", Set.of("DiscountCodeApplication", "AutomaticDiscountApplication", "ManualDiscountApplication",
                    "ScriptDiscountApplication"),
            "Media", Set.of("MediaImage", "Video", "ExternalVideo", "Model3d"),
            "PricingValue", Set.of("MoneyV2", "PricingPercentageValue"),
            "DisplayableError", Set.of("UserError", "CheckoutUserError", "CustomerUserError"),
            "HasMetafields", Set.of("Product", "ProductVariant", "Collection", "Blog", "Article", "Page", "Customer", "Order",
                    "Shop", "Location"));

    /** Whether an object of the type matches a fragment on the type condition. */
    static boolean isA(String type, String condition) {
        return type.equals(condition) || INTERFACES.getOrDefault(condition, Set.of()).contains(type);
    }

    private static final Map<String, String> LIST_TYPES = Map.ofEntries(Map.entry("products", "Product"),
            Map.entry("collections", "Collection"), Map.entry("variants", "ProductVariant"), Map.entry("images", "Image"),
            Map.entry("media", "Media"), Map.entry("articles", "Article"), Map.entry("blogs", "Blog"), Map.entry("pages", "Page"),
            Map.entry("addresses", "MailingAddress"), Map.entry("orders", "Order"), Map.entry("locations", "Location"),
            Map.entry("discountApplications", "DiscountApplication"), Map.entry("fulfillmentLineItems", "FulfillmentLineItem"),
            Map.entry("metafields", "Metafield"));

    /** The item type that names a connection ("ProductConnection", "MediaConnection", ...). */
    static String connectionItemType(String fieldName, String parentType, JsonArray items) {
        if (fieldName.equals("lineItems")) {
            return parentType.equals("Order") ? "OrderLineItem" : "CheckoutLineItem";
        }
        String type = LIST_TYPES.get(fieldName);
        if (type == null && items.size() > 0 && items.get(0).isJsonObject()) {
            type = typeOf(items.get(0).getAsJsonObject());
        }
        return type != null ? type : Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
    }

    /** A MoneyV2 of the amount in the shop's currency. */
    JsonObject money(String amount) {
        JsonObject money = typed("MoneyV2");
        money.addProperty("amount", amount(new BigDecimal(amount)));
        money.addProperty("currencyCode", currency);
        return money;
    }

    /**
     * A MoneyV2 of the shop-currency amount in the currency of the country the query names
     * (@inContext), converted at the rates of stubs/data/backend/currency-rates.json (units per USD).
     */
    JsonObject money(String amount, String countryCode) {
        JsonObject country = countryCode == null ? null : country(countryCode);
        String code = country == null ? currency : country.getAsJsonObject("currency").get("isoCode").getAsString();
        if (code.equals(currency) || !rates.has(code) || !rates.has(currency)) {
            return money(amount);
        }
        JsonObject money = typed("MoneyV2");
        money.addProperty("amount", amount(new BigDecimal(amount).multiply(rates.get(code).getAsBigDecimal())
                .divide(rates.get(currency).getAsBigDecimal(), 2, RoundingMode.HALF_UP)));
        money.addProperty("currencyCode", code);
        return money;
    }

    static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The raw value of a field (completed by the request): computed where the schema computes it. */
    JsonElement resolve(Request request, JsonObject object, Field field) {
        String type = typeOf(object);
        JsonElement value = switch (type) {
            case "QueryRoot" -> query(request, field);
            case "Mutation" -> mutation(request, field);
            case "Product" -> product(object, field);
            case "ProductVariant" -> variant(object, field);
            case "Collection" -> field.name().equals("products") ? products(object.getAsJsonArray("products"), field) : NONE;
            case "Blog" -> blog(object, field);
            case "Customer" -> customer(object, field);
            case "MailingAddress" -> addressField(object, field);
            case "Shop" -> shop(request, field);
            case "Order", "Checkout" -> field.name().equals("lineItems") || field.name().equals("discountApplications")
                    ? StorefrontRoutes.sorted(object.getAsJsonArray(field.name()), field, null) : NONE;
            case "Image" -> switch (field.name()) {
                case "url", "src", "originalSrc", "transformedSrc" -> new JsonPrimitive(request.url(text(object, "url")));
                default -> NONE;
            };
            default -> NONE;
        };
        if (value != NONE) {
            return value;
        }
        String name = field.name();
        if (name.startsWith("__")) {
            return JsonNull.INSTANCE;
        }
        if (!object.has(name) && name.endsWith("V2")) {
            name = name.substring(0, name.length() - 2);
        }
        value = object.get(name);
        if (value != null && value.isJsonPrimitive() && (name.endsWith("Url") || name.equals("url"))) {
            return new JsonPrimitive(request.url(value.getAsString()));
        }
        return value;
    }

    private JsonElement query(Request request, Field field) {
        switch (field.name()) {
            case "shop":
                return typed("Shop");
            case "products":
                return products(products, field);
            case "collections": {
                JsonArray list = new JsonArray();
                String text = string(field, "query");
                for (JsonElement collection : collections) {
                    if (text == null || matches(collection.getAsJsonObject(), text)) {
                        list.add(collection);
                    }
                }
                return StorefrontRoutes.sorted(list, field, null);
            }
            case "product": case "productByHandle":
                return byIdOrHandle(products, field);
            case "collection": case "collectionByHandle":
                return byIdOrHandle(collections, field);
            case "blog": case "blogByHandle":
                return byIdOrHandle(blogs, field);
            case "page": case "pageByHandle":
                return byIdOrHandle(pages, field);
            case "metaobject":
                return byIdOrHandle(metaobjects, field);
            case "locations":
                return StorefrontRoutes.sorted(locations, field, null);
            case "node":
                return node(string(field, "id"));
            case "nodes": {
                JsonArray list = new JsonArray();
                Object ids = field.arg("ids");
                if (!(ids instanceof List)) {
                    throw new QueryError("Field 'nodes' is missing required arguments: ids");
                }
                for (Object id : (List<?>) ids) {
                    JsonElement node = node(String.valueOf(id));
                    list.add(node == null ? JsonNull.INSTANCE : node);
                }
                return list;
            }
            case "customer":
                return customerByToken(string(field, "customerAccessToken"));
            case "localization": {
                JsonObject localization = typed("Localization");
                localization.add("availableCountries", countries);
                JsonObject country = country(request.country != null ? request.country : settings.getAsJsonObject("paymentSettings")
                        .get("countryCode").getAsString());
                localization.add("country", country != null ? country : countries.get(0));
                return localization;
            }
            case "productRecommendations": {
                JsonObject product = node(string(field, "productId"));
                if (product == null || !typeOf(product).equals("Product")) {
                    return JsonNull.INSTANCE;
                }
                JsonArray list = new JsonArray();
                for (JsonElement other : products) {
                    JsonObject candidate = other.getAsJsonObject();
                    // Recommendations here are the other products of the same productType or a
                    // shared collection, ordered by the sales count in the data and cut to ten;
                    // the real recommendations come from the platform's own recommendation model.
                    if (candidate != product && (text(candidate, "productType").equals(text(product, "productType"))
                            || shareCollection(product, candidate))) {
                        list.add(candidate);
                    }
                }
                List<JsonObject> sorted = new ArrayList<>();
                list.forEach(e -> sorted.add(e.getAsJsonObject()));
                sorted.sort(Comparator.comparing((JsonObject o) -> -o.get("sales").getAsInt()));
                JsonArray out = new JsonArray();
                sorted.stream().limit(10).forEach(out::add);
                return out;
            }
            default:
                throw new QueryError("Field '" + field.name() + "' doesn't exist on type 'QueryRoot'", "undefinedField");
        }
    }

    private JsonElement mutation(Request request, Field field) {
        JsonObject payload = field.name().startsWith("checkout") ? checkouts.mutate(request, field) : customerMutation(field);
        if (payload == null) {
            throw new QueryError("Field '" + field.name() + "' doesn't exist on type 'Mutation'", "undefinedField");
        }
        payload.addProperty("__typename", Character.toUpperCase(field.name().charAt(0)) + field.name().substring(1) + "Payload");
        return payload;
    }

    private JsonElement product(JsonObject product, Field field) {
        JsonArray variants = product.getAsJsonArray("variants");
        switch (field.name()) {
            case "variants":
                return StorefrontRoutes.sorted(variants, field, null);
            case "priceRange": case "compareAtPriceRange": {
                String priceField = field.name().equals("priceRange") ? "price" : "compareAtPrice";
                BigDecimal min = null;
                BigDecimal max = null;
                for (JsonElement element : variants) {
                    JsonElement price = element.getAsJsonObject().get(priceField);
                    BigDecimal value = price.isJsonNull() ? BigDecimal.ZERO : new BigDecimal(price.getAsString());
                    min = min == null || value.compareTo(min) < 0 ? value : min;
                    max = max == null || value.compareTo(max) > 0 ? value : max;
                }
                JsonObject range = typed("ProductPriceRange");
                range.add("minVariantPrice", money(amount(min == null ? BigDecimal.ZERO : min)));
                range.add("maxVariantPrice", money(amount(max == null ? BigDecimal.ZERO : max)));
                return range;
            }
            case "availableForSale":
                // Availability here is only whether the summed stock is above zero; the real
                // availableForSale is also true for variants set to keep selling when out of
                // stock.
                return new JsonPrimitive(totalInventory(product) > 0);
            case "totalInventory":
                return new JsonPrimitive(totalInventory(product));
            case "metafields": {
                JsonArray list = new JsonArray();
                Object identifiers = field.arg("identifiers");
                for (Object identifier : identifiers instanceof List ? (List<?>) identifiers : List.of()) {
                    Map<?, ?> wanted = (Map<?, ?>) identifier;
                    list.add(metafield(product, String.valueOf(wanted.get("namespace")), String.valueOf(wanted.get("key"))));
                }
                return identifiers == null ? product.get("metafields") : list;
            }
            case "metafield":
                return metafield(product, string(field, "namespace"), string(field, "key"));
            default:
                return NONE;
        }
    }

    private static JsonElement metafield(JsonObject owner, String namespace, String key) {
        for (JsonElement element : owner.getAsJsonArray("metafields")) {
            JsonObject metafield = element.getAsJsonObject();
            if (text(metafield, "namespace").equals(namespace) && text(metafield, "key").equals(key)) {
                return metafield;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement variant(JsonObject variant, Field field) {
        int stock = variant.get("quantityAvailable").getAsInt();
        switch (field.name()) {
            case "availableForSale":
                // A variant is for sale here only with stock above zero, and the variant's
                // inventory policy is not considered as it is in the real API.
                return new JsonPrimitive(stock > 0);
            case "currentlyNotInStock":
                // The real currentlyNotInStock is true only for a variant that is out of stock yet
                // still for sale, such as a backorder; here it is simply stock at or below zero,
                // so with no stock availableForSale and this field are always opposite.
                return new JsonPrimitive(stock <= 0);
            case "unitPrice":
                // unitPrice is always null here, even where the real API would give a unit price
                // for a variant with a unit price measurement.
                return JsonNull.INSTANCE;
            default:
                return NONE;
        }
    }

    private JsonElement blog(JsonObject blog, Field field) {
        switch (field.name()) {
            case "articles":
                return articles(blog.getAsJsonArray("articles"), field);
            case "articleByHandle": {
                String handle = string(field, "handle");
                for (JsonElement article : blog.getAsJsonArray("articles")) {
                    if (text(article.getAsJsonObject(), "handle").equals(handle)) {
                        return article;
                    }
                }
                return JsonNull.INSTANCE;
            }
            default:
                return NONE;
        }
    }

    private JsonElement customer(JsonObject customer, Field field) {
        switch (field.name()) {
            case "displayName":
                String name = (text(customer, "firstName") + " " + text(customer, "lastName")).trim();
                return new JsonPrimitive(name.isEmpty() ? text(customer, "email") : name);
            case "orders": {
                JsonArray list = new JsonArray();
                String text = string(field, "query");
                for (JsonElement order : customer.getAsJsonArray("orders")) {
                    if (text == null || matches(order.getAsJsonObject(), text)) {
                        list.add(order);
                    }
                }
                return StorefrontRoutes.sorted(list, field, null);
            }
            case "addresses":
                return StorefrontRoutes.sorted(customer.getAsJsonArray("addresses"), field, null);
            case "lastIncompleteCheckout":
                return checkouts.lastIncomplete(customer);
            default:
                return NONE;
        }
    }

    private JsonElement addressField(JsonObject address, Field field) {
        String city = (text(address, "zip") + " " + text(address, "city")).trim();
        String area = String.join(", ", nonEmpty(text(address, "city"), text(address, "province"), text(address, "country")));
        switch (field.name()) {
            case "name":
                return new JsonPrimitive((text(address, "firstName") + " " + text(address, "lastName")).trim());
            case "countryCode":
                return address.get("countryCodeV2");
            case "formattedArea":
                return new JsonPrimitive(area);
            // The lines always come in the same order here, with an optional name, then company,
            // street lines, "zip city", province and country, with blank parts dropped; the real
            // formatted field arranges them by the address country's conventions.
            case "formatted": {
                JsonArray lines = new JsonArray();
                List<String> all = new ArrayList<>();
                if (Boolean.TRUE.equals(field.arg("withName"))) {
                    all.add((text(address, "firstName") + " " + text(address, "lastName")).trim());
                }
                if (!Boolean.FALSE.equals(field.arg("withCompany"))) {
                    all.add(text(address, "company"));
                }
                all.addAll(List.of(text(address, "address1"), text(address, "address2"), city, text(address, "province"),
                        text(address, "country")));
                nonEmpty(all.toArray(new String[0])).forEach(lines::add);
                return lines;
            }
            default:
                return NONE;
        }
    }

    private JsonElement shop(Request request, Field field) {
        switch (field.name()) {
            case "primaryDomain": {
                JsonObject domain = typed("Domain");
                domain.addProperty("host", request.baseUrl.substring(request.baseUrl.indexOf("://") + 3));
                domain.addProperty("url", request.baseUrl);
                // sslEnabled is fixed to false, and host and url come from the request's base URL
                // rather than from a configured shop domain.
                domain.addProperty("sslEnabled", false);
                return domain;
            }
            case "paymentSettings": {
                JsonObject payment = settings.getAsJsonObject("paymentSettings").deepCopy();
                payment.addProperty("__typename", "PaymentSettings");
                return payment;
            }
            case "id":
                // The shop id is always the same fixed global id here.
                return new JsonPrimitive(gid("Shop", 1));
            default:
                return settings.get(field.name());
        }
    }

    // ---------------------------------------------------------------- lists: search text and sort keys

    private JsonArray products(JsonArray all, Field field) {
        String text = string(field, "query");
        JsonArray list = new JsonArray();
        for (JsonElement product : all) {
            if (text == null || matches(product.getAsJsonObject(), text)) {
                list.add(product);
            }
        }
        return StorefrontRoutes.sorted(list, field, relevance(text));
    }

    private JsonArray articles(JsonArray all, Field field) {
        String text = string(field, "query");
        JsonArray list = new JsonArray();
        for (JsonElement article : all) {
            if (text == null || matches(article.getAsJsonObject(), text)) {
                list.add(article);
            }
        }
        return StorefrontRoutes.sorted(list, field, relevance(text));
    }

    /** Most words of the search text in the title first. */
    private static Comparator<JsonObject> relevance(String text) {
        List<String> words = new ArrayList<>();
        for (String term : terms(text == null ? "" : text)) {
            if (!term.contains(":") && !term.startsWith("-")) {
                words.add(term.replace("*", "").toLowerCase(Locale.ROOT));
            }
        }
        return Comparator.comparing((JsonObject o) -> {
            String title = text(o, "title").toLowerCase(Locale.ROOT);
            return -words.stream().filter(title::contains).count();
        });
    }

    /**
     * Whether the object matches the search text: terms joined by AND (the default) or OR, each
     * a word (in the title, type, vendor, tags or text; "word*" as a prefix), "field:value"
     * (title, handle, tag, tag_not, product_type, vendor, sku, available_for_sale, id, name,
     * email), or negated by "-" or NOT.
     */
    static boolean matches(JsonObject object, String text) {
        for (String alternative : text.split("\\s+OR\\s+")) {
            boolean all = true;
            boolean negate = false;
            for (String term : terms(alternative)) {
                if (term.equals("AND")) {
                    continue;
                }
                if (term.equals("NOT")) {
                    negate = true;
                    continue;
                }
                boolean not = negate || (term.startsWith("-") && term.length() > 1);
                negate = false;
                boolean match = matchesTerm(object, term.startsWith("-") ? term.substring(1) : term);
                all &= match != not;
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static List<String> terms(String text) {
        List<String> terms = new ArrayList<>();
        StringBuilder term = new StringBuilder();
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\'') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (term.length() > 0) {
                    terms.add(term.toString());
                    term.setLength(0);
                }
            } else if (c != '(' && c != ')' || quoted) {
                term.append(c);
            }
        }
        if (term.length() > 0) {
            terms.add(term.toString());
        }
        return terms;
    }

    private static boolean matchesTerm(JsonObject object, String term) {
        int colon = term.indexOf(':');
        if (colon < 0) {
            StringBuilder all = new StringBuilder();
            for (String field : new String[]{"title", "productType", "vendor", "description", "content", "handle", "name"}) {
                all.append(text(object, field)).append(' ');
            }
            JsonElement tags = object.get("tags");
            if (tags != null && tags.isJsonArray()) {
                tags.getAsJsonArray().forEach(tag -> all.append(tag.getAsString()).append(' '));
            }
            // A bare word also finds a product by its variants' SKUs (a scanned code, say).
            if (object.get("variants") instanceof JsonArray) {
                object.getAsJsonArray("variants").forEach(variant -> all.append(text(variant.getAsJsonObject(), "sku")).append(' '));
            }
            return wordMatch(all.toString(), term);
        }
        String key = term.substring(0, colon);
        String value = term.substring(colon + 1);
        switch (key) {
            case "tag": case "tag_not": {
                boolean found = false;
                JsonElement tags = object.get("tags");
                if (tags != null && tags.isJsonArray()) {
                    for (JsonElement tag : tags.getAsJsonArray()) {
                        found |= tag.getAsString().equalsIgnoreCase(value);
                    }
                }
                return found != key.equals("tag_not");
            }
            case "product_type": return text(object, "productType").equalsIgnoreCase(value);
            case "available_for_sale": return (totalInventory(object) > 0) == Boolean.parseBoolean(value);
            case "id": return numericId(object).toString().equals(value.replaceAll("\\D", ""));
            case "sku": {
                for (JsonElement variant : object.getAsJsonArray("variants")) {
                    if (text(variant.getAsJsonObject(), "sku").equalsIgnoreCase(value)) {
                        return true;
                    }
                }
                return false;
            }
            default: return wordMatch(text(object, toCamel(key)), value);
        }
    }

    private static boolean wordMatch(String haystack, String word) {
        String text = haystack.toLowerCase(Locale.ROOT);
        String wanted = word.toLowerCase(Locale.ROOT);
        if (wanted.endsWith("*")) {
            wanted = wanted.substring(0, wanted.length() - 1);
            for (String part : text.split("[^\\p{L}\\p{N}]+")) {
                if (part.startsWith(wanted)) {
                    return true;
                }
            }
            return false;
        }
        return text.contains(wanted);
    }

    private static String toCamel(String key) {
        StringBuilder out = new StringBuilder();
        boolean upper = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                upper = true;
            } else {
                out.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return out.toString();
    }

    static int totalInventory(JsonObject product) {
        int total = 0;
        JsonArray variants = product.getAsJsonArray("variants");
        for (JsonElement variant : variants == null ? new JsonArray() : variants) {
            total += Math.max(0, variant.getAsJsonObject().get("quantityAvailable").getAsInt());
        }
        return total;
    }

    static BigDecimal minPrice(JsonObject product) {
        BigDecimal min = null;
        for (JsonElement variant : product.getAsJsonArray("variants")) {
            BigDecimal price = new BigDecimal(text(variant.getAsJsonObject(), "price"));
            min = min == null || price.compareTo(min) < 0 ? price : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    static Long numericId(JsonObject object) {
        String id = text(object, "id");
        String digits = id.substring(id.lastIndexOf('/') + 1).replaceAll("\\?.*", "").replaceAll("\\D", "");
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }

    private static boolean shareCollection(JsonObject a, JsonObject b) {
        for (JsonElement collection : a.getAsJsonArray("collections")) {
            if (holds(b.getAsJsonArray("collections"), collection)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- ids and handles

    private JsonElement byIdOrHandle(JsonArray list, Field field) {
        String id = string(field, "id");
        if (id != null) {
            JsonElement node = node(id);
            return node != null && holds(list, node) ? node : JsonNull.INSTANCE;
        }
        String handle = string(field, "handle");
        if (handle == null) {
            throw new QueryError("Field '" + field.name() + "' needs an id or a handle");
        }
        for (JsonElement element : list) {
            if (text(element.getAsJsonObject(), "handle").equals(handle)) {
                return element;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The node of a global id, also in its older base64 form; null when there is none. */
    JsonObject node(String id) {
        if (id == null) {
            throw new QueryError("Field 'node' is missing required arguments: id");
        }
        String globalId = globalId(id);
        JsonObject node = nodes.get(globalId);
        if (node == null) {
            node = checkouts.byId(globalId);
        }
        if (node == null && !globalId.startsWith("gid://")) {
            throw new QueryError("Invalid global id '" + id + "'");
        }
        return node;
    }

    static String globalId(String id) {
        if (id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException notBase64) {
            return id;
        }
    }

    // ---------------------------------------------------------------- customers

    JsonObject customerByToken(String token) {
        JsonObject entry = token == null ? null : tokens.get(token);
        if (entry == null || Instant.parse(text(entry, "expiresAt")).isBefore(Instant.now())) {
            return null;
        }
        return entry.getAsJsonObject("__customer");
    }

    /** A new access token for the customer with this e-mail, as a login would give. */
    JsonObject customerToken(String email) {
        return newToken(customerByEmail(email));
    }

    private JsonObject customerByEmail(String email) {
        for (JsonElement element : customers) {
            if (text(element.getAsJsonObject(), "email").equalsIgnoreCase(email == null ? "" : email.trim())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject newToken(JsonObject customer) {
        JsonObject token = typed("CustomerAccessToken");
        token.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        token.add("__customer", customer);
        tokens.put(token.get("accessToken").getAsString(), token);
        return token;
    }

    static JsonObject userError(String type, String code, String message, String... field) {
        JsonObject error = typed(type);
        if (field.length == 0) {
            error.add("field", JsonNull.INSTANCE);
        } else {
            JsonArray path = new JsonArray();
            for (String part : field) {
                path.add(part);
            }
            error.add("field", path);
        }
        error.addProperty("message", message);
        error.addProperty("code", code);
        return error;
    }

    /** The payload with its errors in the named list and, as UserErrors, in userErrors. */
    static JsonObject withErrors(JsonObject payload, String listName, List<JsonObject> errors) {
        JsonArray typedErrors = new JsonArray();
        JsonArray plainErrors = new JsonArray();
        for (JsonObject error : errors) {
            typedErrors.add(error);
            JsonObject plain = error.deepCopy();
            plain.addProperty("__typename", "UserError");
            plainErrors.add(plain);
        }
        payload.add(listName, typedErrors);
        payload.add("userErrors", plainErrors);
        return payload;
    }

    private JsonObject customerMutation(Field field) {
        JsonObject payload = new JsonObject();
        List<JsonObject> errors = new ArrayList<>();
        String token = string(field, "customerAccessToken");
        switch (field.name()) {
            case "customerAccessTokenCreate": {
                Map<?, ?> input = input(field, "input");
                JsonObject customer = customerByEmail(str(input.get("email")));
                if (customer == null || !text(customer, "__password").equals(str(input.get("password")))) {
                    errors.add(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", "Unidentified customer"));
                    payload.add("customerAccessToken", JsonNull.INSTANCE);
                } else {
                    payload.add("customerAccessToken", newToken(customer));
                }
                return withErrors(payload, "customerUserErrors", errors);
            }
            case "customerAccessTokenRenew": {
                JsonObject entry = customerByToken(token) == null ? null : tokens.get(token);
                if (entry == null) {
                    errors.add(userError("UserError", "TOKEN_INVALID", "access token does not exist", "customerAccessToken"));
                } else {
                    entry.addProperty("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
                }
                payload.add("customerAccessToken", entry);
                return withErrors(payload, "customerUserErrors", errors);
            }
            case "customerCreate": {
                Map<?, ?> input = input(field, "input");
                String email = str(input.get("email"));
                String password = str(input.get("password"));
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    errors.add(userError("CustomerUserError", "INVALID", "Email is invalid", "input", "email"));
                } else if (customerByEmail(email) != null) {
                    errors.add(userError("CustomerUserError", "TAKEN", "Email has already been taken", "input", "email"));
                }
                if (password == null || password.length() < 5) {
                    errors.add(userError("CustomerUserError", "TOO_SHORT", "Password is too short (minimum is 5 characters)",
                            "input", "password"));
                }
                if (!errors.isEmpty()) {
                    payload.add("customer", JsonNull.INSTANCE);
                    return withErrors(payload, "customerUserErrors", errors);
                }
                JsonObject data = new JsonObject();
                data.addProperty("id", newId());
                data.addProperty("email", email.trim());
                data.addProperty("password", password);
                data.addProperty("firstName", str(input.get("firstName")));
                data.addProperty("lastName", str(input.get("lastName")));
                data.addProperty("phone", str(input.get("phone")));
                data.addProperty("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
                data.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                data.add("addresses", new JsonArray());
                data.add("orders", new JsonArray());
                JsonObject customer = node("Customer", data, "email", "firstName", "lastName", "phone", "acceptsMarketing",
                        "createdAt");
                customer.add("updatedAt", customer.get("createdAt"));
                customer.addProperty("__password", password);
                customer.add("addresses", new JsonArray());
                customer.add("defaultAddress", JsonNull.INSTANCE);
                customer.add("orders", new JsonArray());
                customers.add(customer);
                payload.add("customer", customer);
                return withErrors(payload, "customerUserErrors", errors);
            }
            // customerRecover only checks that the e-mail belongs to a customer and sends nothing;
            // the real mutation sends the customer a password reset e-mail.
            case "customerRecover": {
                if (customerByEmail(string(field, "email")) == null) {
                    errors.add(userError("CustomerUserError", "UNIDENTIFIED_CUSTOMER", "Could not find customer", "email"));
                }
                return withErrors(payload, "customerUserErrors", errors);
            }
            default:
                break;
        }
        if (!Set.of("customerUpdate", "customerAddressCreate", "customerAddressUpdate", "customerAddressDelete",
                "customerDefaultAddressUpdate").contains(field.name())) {
            return null;
        }
        JsonObject customer = customerByToken(token);
        if (customer == null) {
            errors.add(userError("CustomerUserError", "TOKEN_INVALID", "Customer access token is invalid", "customerAccessToken"));
            return withErrors(payload, "customerUserErrors", errors);
        }
        JsonArray addresses = customer.getAsJsonArray("addresses");
        switch (field.name()) {
            case "customerUpdate": {
                Map<?, ?> input = input(field, "customer");
                String email = str(input.get("email"));
                String password = str(input.get("password"));
                if (email != null && customerByEmail(email) != null && customerByEmail(email) != customer) {
                    errors.add(userError("CustomerUserError", "TAKEN", "Email has already been taken", "customer", "email"));
                }
                if (input.containsKey("password") && (password == null || password.length() < 5)) {
                    errors.add(userError("CustomerUserError", "TOO_SHORT", "Password is too short (minimum is 5 characters)",
                            "customer", "password"));
                }
                if (errors.isEmpty()) {
                    for (String name : new String[]{"firstName", "lastName", "email", "phone", "acceptsMarketing"}) {
                        if (input.containsKey(name)) {
                            Object value = input.get(name);
                            customer.add(name, value == null ? JsonNull.INSTANCE
                                    : value instanceof Boolean b ? new JsonPrimitive(b) : new JsonPrimitive(value.toString()));
                        }
                    }
                    customer.addProperty("updatedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
                    if (password != null) {
                        customer.addProperty("__password", password);
                        tokens.values().removeIf(entry -> entry.get("__customer") == customer);
                        payload.add("customerAccessToken", newToken(customer));
                    }
                }
                payload.add("customer", errors.isEmpty() ? customer : JsonNull.INSTANCE);
                return withErrors(payload, "customerUserErrors", errors);
            }
            case "customerAddressCreate": {
                JsonObject address = address(jsonOf(input(field, "address")), null);
                addresses.add(address);
                if (customer.get("defaultAddress").isJsonNull()) {
                    customer.add("defaultAddress", address);
                }
                payload.add("customerAddress", address);
                return withErrors(payload, "customerUserErrors", errors);
            }
            default:
                break;
        }
        String id = string(field, field.name().equals("customerDefaultAddressUpdate") ? "addressId" : "id");
        JsonObject address = id == null ? null : nodes.get(globalId(id));
        if (address == null || !holds(addresses, address)) {
            errors.add(userError("CustomerUserError", "NOT_FOUND", "Address does not exist", "id"));
            return withErrors(payload, "customerUserErrors", errors);
        }
        switch (field.name()) {
            case "customerAddressUpdate": {
                JsonObject updated = address(jsonOf(input(field, "address")), String.valueOf(numericId(address)));
                for (int i = 0; i < addresses.size(); i++) {
                    if (addresses.get(i) == address) {
                        addresses.set(i, updated);
                    }
                }
                if (customer.get("defaultAddress") == address) {
                    customer.add("defaultAddress", updated);
                }
                payload.add("customerAddress", updated);
                break;
            }
            case "customerAddressDelete":
                addresses.remove(address);
                nodes.remove(text(address, "id"));
                if (customer.get("defaultAddress") == address) {
                    customer.add("defaultAddress", addresses.size() > 0 ? addresses.get(0) : JsonNull.INSTANCE);
                }
                payload.add("deletedCustomerAddressId", address.get("id"));
                break;
            default:
                customer.add("defaultAddress", address);
                payload.add("customer", customer);
                break;
        }
        return withErrors(payload, "customerUserErrors", errors);
    }

    // ---------------------------------------------------------------- helpers

    /** Whether the list holds this very object (objects refer to each other, so no deep equals). */
    static boolean holds(JsonArray list, JsonElement item) {
        for (JsonElement element : list) {
            if (element == item) {
                return true;
            }
        }
        return false;
    }

    static String text(JsonObject object, String name) {
        return StorefrontRoutes.text(object, name);
    }

    static String str(Object value) {
        return value == null ? null : value.toString();
    }

    static String string(Field field, String name) {
        return str(field.arg(name));
    }

    static Map<?, ?> input(Field field, String name) {
        Object value = field.arg(name);
        if (!(value instanceof Map)) {
            throw new QueryError("Field '" + field.name() + "' is missing required arguments: " + name);
        }
        return (Map<?, ?>) value;
    }

    /** An input object as JSON (strings, numbers, booleans, lists and objects). */
    static JsonObject jsonOf(Map<?, ?> input) {
        return StubServer.GSON.toJsonTree(input).getAsJsonObject();
    }

    static String plain(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    private static String summary(String text) {
        int end = text.indexOf(". ");
        return end < 0 ? text : text.substring(0, end + 1);
    }

    private static List<String> nonEmpty(String... parts) {
        List<String> out = new ArrayList<>();
        for (String part : parts) {
            if (part != null && !part.isBlank()) {
                out.add(part);
            }
        }
        return out;
    }
}
