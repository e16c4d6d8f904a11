/*
 * Turns Storefront GraphQL answers, read field by field through GraphResponse.get, into the app's
 * stored models: products with their images, media, options, metafields and variants, collections
 * as categories, checkout lines and gift cards as basket rows, and pages. toProduct does most of
 * the work: it copies the node's fields, builds each variant through toVariant, then derives
 * availability, price and formatted prices from the variants or the price range. The private
 * helpers nodes, text, amount and currency accept the different shapes a field can arrive in and
 * answer empty lists or null instead of failing. Only toPageItem writes to storage, and only when
 * asked to.
 */
package app.alerts;

import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.CartEntry;
import app.model.CartItem;
import app.model.Category;
import app.model.PageItem;
import app.model.Product;
import app.model.SocialAccount;
import app.model.Variant;
import app.model.VariantOption;
import graphql.GraphResponse;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.SocialMediaAccountDto;
import io.realm.Realm;

/**
 * Maps the Storefront SDK's product answers to the stored {@link Product} model.
 */
public final class CartMapper {

    private CartMapper() {
    }

    /** The products of a list of product edges, in order; edges without a product are skipped. */
    public static RealmList<Product> toProducts(List<?> edges) {
        // A null edge list gives an empty list, never null, so callers can always iterate the
        // result.
        RealmList<Product> products = new RealmList<>();
        if (edges == null) {
            return products;
        }
        for (Object edge : edges) {
            // An edge that is not a GraphResponse, or has no node, passes null on; toProduct
            // answers null for it, so it is dropped.
            Object node = edge instanceof GraphResponse ? ((GraphResponse) edge).get("node") : null;
            Product product = toProduct(node instanceof GraphResponse ? (GraphResponse) node : null);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /** {@link #toProducts} as the Realm list type the paged loaders keep. */
    public static RealmList<Product> toProductList(List<?> edges) {
        RealmList<Product> products = new RealmList<>();
        // Copies the products into a second, new list instead of returning the one toProducts
        // built.
        products.addAll(toProducts(edges));
        return products;
    }

    /** One Storefront product as the stored model, or null when there is none or it has no id. */
    public static Product toProduct(GraphResponse node) {
        // A node without an id cannot be keyed, so it yields null instead of a product; toProducts
        // relies on this to skip it.
        if (node == null || node.get("id") == null) {
            return null;
        }
        // The id is kept as the text form of whatever the answer holds.
        Product product = new Product(node.get("id").toString());
        product.handle = text(node, "handle");
        product.title = text(node, "title");
        product.description = text(node, "description");
        product.htmlDescription = text(node, "descriptionHtml");
        product.vendor = text(node, "vendor");
        product.productType = text(node, "productType");
        product.onlineStoreUrl = text(node, "onlineStoreUrl");
        // Read here but applied only after the variants are seen, because a missing flag falls
        // back to them.
        Object available = node.get("availableForSale");
        Object tags = node.get("tags");
        // Tags not answered as a list leave the tag list untouched; each tag is stored as
        // String.valueOf, so a null tag becomes "null".
        if (tags instanceof List) {
            for (Object tag : (List<?>) tags) {
                product.tags.add(String.valueOf(tag));
            }
        }
        // Going through nodes means images answered as a plain list, as nodes or as edges all
        // work.
        for (GraphResponse image : nodes(node.get("images"))) {
            model.Image stored = new model.Image();
            stored.id = text(image, "id");
            stored.url = text(image, "url");
            stored.altText = text(image, "altText");
            product.images.add(stored);
        }
        // The gallery: images, videos (their first source) and external videos, each with its preview.
        for (GraphResponse item : nodes(node.get("media"))) {
            com.belrito.base.model.Media media = new com.belrito.base.model.Media();
            media.id = text(item, "id");
            String typeName = String.valueOf(item.get("__typename"));
            // Any other typename, including a missing one (read as "null"), is taken as MODEL_3D.
            media.type = "MediaImage".equals(typeName) ? "IMAGE" : "ExternalVideo".equals(typeName) ? "EXTERNAL_VIDEO"
                    : "Video".equals(typeName) ? "VIDEO" : "MODEL_3D";
            if (item.get("previewImage") instanceof GraphResponse) {
                media.previewUrl = text((GraphResponse) item.get("previewImage"), "url");
            }
            // The URL comes from the first one present: the image's url, then embeddedUrl, then
            // the first source's url; media with none of these keep a null url.
            if (item.get("image") instanceof GraphResponse) {
                media.url = text((GraphResponse) item.get("image"), "url");
            } else if (item.get("embeddedUrl") != null) {
                media.url = text(item, "embeddedUrl");
            } else if (!nodes(item.get("sources")).isEmpty()) {
                media.url = text(nodes(item.get("sources")).get(0), "url");
            }
            product.media.add(media);
        }
        // The product's options, which the variant selector shows one row each.
        for (GraphResponse option : nodes(node.get("options"))) {
            model.ItemOption type = new model.ItemOption();
            type.name = text(option, "name");
            type.values = new RealmList<>();
            // As with tags, non-list values are ignored and each value is stored as its text form.
            if (option.get("values") instanceof List) {
                for (Object value : (List<?>) option.get("values")) {
                    type.values.add(String.valueOf(value));
                }
            }
            product.variantTypes.add(type);
        }
        // The featured image wins; otherwise the first gallery image is used, and with neither
        // imageUrl stays unset.
        if (node.get("featuredImage") instanceof GraphResponse) {
            product.imageUrl = text((GraphResponse) node.get("featuredImage"), "url");
        } else if (!product.images.isEmpty()) {
            product.imageUrl = product.images.get(0).url;
        }
        if (node.get("metafields") instanceof List) {
            // Asked for by identifier; an identifier the product lacks answers null.
            for (Object field : (List<?>) node.get("metafields")) {
                // Null entries, which are identifiers the product lacks, fail this test and are
                // skipped, so only present metafields are stored.
                if (field instanceof GraphResponse) {
                    app.model.ProductMetafield metafield = new app.model.ProductMetafield();
                    metafield.namespace = text((GraphResponse) field, "namespace");
                    metafield.key = text((GraphResponse) field, "key");
                    metafield.value = text((GraphResponse) field, "value");
                    metafield.type = text((GraphResponse) field, "type");
                    product.metafields.add(metafield);
                }
            }
        }
        boolean anyAvailable = false;
        for (GraphResponse variantNode : nodes(node.get("variants"))) {
            Variant variant = toVariant(variantNode);
            // Becomes true once any variant is available; toVariant counts a variant without the
            // flag as available.
            anyAvailable |= variant.availableForSale;
            product.variants.add(variant);
        }
        // The product's own flag wins when it is a Boolean; otherwise the variants decide, so a
        // product with neither the flag nor any variants is unavailable.
        product.availableForSale = available instanceof Boolean ? (Boolean) available : anyAvailable;
        // Prices come from the first variant, not the cheapest: variants priced 20.0 then 15.0
        // give 20.0. Without variants, the price range's minimum gives the price and currency, and
        // compareAtPrice stays unset.
        if (!product.variants.isEmpty()) {
            Variant first = product.variants.get(0);
            product.price = first.price;
            product.compareAtPrice = first.compareAtPrice;
            product.currency = first.currency;
        } else if (node.get("priceRange") instanceof GraphResponse) {
            Object min = ((GraphResponse) node.get("priceRange")).get("minVariantPrice");
            product.price = amount(min);
            product.currency = currency(min);
        }
        // The texts that the product screen and the lists show.
        product.formattedPrice = product.price == null ? null : AppUtils.formatPrice(String.valueOf(product.price), product.currency);
        product.formattedCompareAtPrice = product.compareAtPrice == null ? null : AppUtils.formatPrice(String.valueOf(product.compareAtPrice), product.currency);
        return product;
    }

    /** The collections among the answered nodes as stored categories. */
    public static List<Category> toCategories(List<?> nodes, List<CategoryDto> categories) {
        // A null node list gives an empty list.
        List<Category> result = new ArrayList<>();
        if (nodes == null) {
            return result;
        }
        for (Object node : nodes) {
            // Only nodes of this exact type become categories; every other node is skipped without
            // notice.
            if (node instanceof com.shopify.buy3.b_2.j2_2) {
                result.add(toCollection((com.shopify.buy3.b_2.j2_2) node, categories));
            }
        }
        return result;
    }

    /** One collection as a stored category; the backend's category title, where it has one, wins. */
    public static Category toCollection(GraphResponse node, List<CategoryDto> categories) {
        Category category = new Category();
        category.categoryID = text(node, "id");
        category.handle = text(node, "handle");
        category.title = text(node, "title");
        category.description = text(node, "description");
        if (node.get("image") instanceof GraphResponse) {
            category.imageUrl = text((GraphResponse) node.get("image"), "url");
        }
        // Every DTO with an exactly equal id and a non-null value overwrites the title, so with
        // duplicate ids the last one in the list wins.
        if (categories != null) {
            for (CategoryDto dto : categories) {
                if (dto != null && dto.getId() != null && dto.getId().equals(category.categoryID) && dto.getValue() != null) {
                    category.title = dto.getValue();
                }
            }
        }
        return category;
    }

    /** A social-media account of the initial data as the stored account of the given slot. */
    public static SocialAccount toRealmModel(SocialMediaAccountDto account, int slot) {
        // account must not be null, because its getters are called without a check; the slot, not
        // anything in the account, becomes the stored id.
        SocialAccount stored = new SocialAccount();
        stored.id = slot;
        stored.platform = account.getPlatform();
        stored.username = account.getUsername();
        stored.url = account.getUrl();
        return stored;
    }

    /**
     * Builds one variant for toProduct. Because prices go through amount, a MoneyV2 object and a
     * plain decimal both work; the currency is taken from price only.
     */
    private static Variant toVariant(GraphResponse node) {
        Variant variant = new Variant();
        variant.id = text(node, "id");
        variant.title = text(node, "title");
        variant.sku = text(node, "sku");
        variant.price = amount(node.get("price"));
        variant.compareAtPrice = amount(node.get("compareAtPrice"));
        variant.currency = currency(node.get("price"));
        Object available = node.get("availableForSale");
        // Only an explicit false makes the variant unavailable; a missing or non-Boolean flag
        // counts as available.
        variant.availableForSale = !(available instanceof Boolean) || (Boolean) available;
        Object quantity = node.get("quantityAvailable");
        // Stays null when not answered, which keeps it distinct from a stock of zero; a decimal
        // number is truncated by intValue.
        variant.quantityAvailable = quantity instanceof Number ? ((Number) quantity).intValue() : null;
        if (node.get("image") instanceof GraphResponse) {
            variant.imageUrl = text((GraphResponse) node.get("image"), "url");
        }
        // Selected options keep the answer's order, which toCartEntry pairs with the split title.
        for (GraphResponse option : nodes(node.get("selectedOptions"))) {
            variant.options.add(new VariantOption(text(option, "name"), text(option, "value")));
        }
        return variant;
    }

    /** The items of a list field, whether answered as a plain list, as nodes or as edges. */
    private static List<GraphResponse> nodes(Object field) {
        List<GraphResponse> items = new ArrayList<>();
        Object list = field;
        // A connection object is unwrapped to its nodes list, falling back to edges when nodes is
        // absent.
        if (field instanceof GraphResponse) {
            GraphResponse connection = (GraphResponse) field;
            list = connection.get("nodes") != null ? connection.get("nodes") : connection.get("edges");
        }
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                // Edges are unwrapped to their node, and items that neither are nor wrap a
                // GraphResponse are dropped; anything that is not a list gives an empty result,
                // never null.
                if (item instanceof GraphResponse && ((GraphResponse) item).get("node") instanceof GraphResponse) {
                    item = ((GraphResponse) item).get("node");
                }
                if (item instanceof GraphResponse) {
                    items.add((GraphResponse) item);
                }
            }
        }
        return items;
    }

    /**
     * node must not be null; a missing field gives null, and any other value gives its toString,
     * so numbers and booleans come back as text.
     */
    private static String text(GraphResponse node, String key) {
        Object value = node.get(key);
        return value == null ? null : value.toString();
    }

    /** A money field's amount: a MoneyV2 object or a plain decimal. */
    private static Double amount(Object money) {
        // Example: {amount: "12.50"} and a plain 12.5 both give 12.5, while unparsable text such
        // as "abc" gives null instead of throwing.
        Object value = money instanceof GraphResponse ? ((GraphResponse) money).get("amount") : money;
        if (value == null) {
            return null;
        }
        try {
            return Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A plain decimal carries no currency, so only a MoneyV2-shaped object yields one.
     */
    private static String currency(Object money) {
        return money instanceof GraphResponse ? text((GraphResponse) money, "currencyCode") : null;
    }

    /**
     * A checkout line as the stored basket line of its variant: the line's title, the variant's
     * options (none for a variant without any, "Default Title"), quantity and unit price.
     */
    public static CartEntry toCartEntry(GraphResponse line) {
        // Cast without a check, so the variant field must be a GraphResponse or absent.
        GraphResponse variant = (GraphResponse) line.get("variant");
        CartEntry entry = new CartEntry();
        entry.title = text(line, "title");
        // A missing or non-numeric quantity becomes 0.
        entry.quantity = line.get("quantity") instanceof Number ? ((Number) line.get("quantity")).intValue() : 0;
        // A line without a variant keeps only its title and quantity; id, price and options stay
        // unset.
        if (variant == null) {
            return entry;
        }
        // The entry's id is the variant id, so two lines of the same variant share one id.
        entry.id = entry.variantId = text(variant, "id");
        entry.productId = variant.get("product") instanceof GraphResponse ? text((GraphResponse) variant.get("product"), "id") : null;
        entry.price = amount(variant.get("price"));
        entry.currency = currency(variant.get("price"));
        String title = text(variant, "title");
        // The comparison ignores case; a null title does not match, so its options are still read,
        // each taking its own value.
        if (!"Default Title".equalsIgnoreCase(title)) {
            // The option values as the variant's title gives them ("S / White"), which the basket's
            // load translated in another language.
            List<GraphResponse> options = nodes(variant.get("selectedOptions"));
            // Example: the title "S / White" with options Size and Color splits to S and White,
            // giving Size=S and Color=White. When the split count differs from the option count,
            // each option takes its own value field instead.
            String[] values = title != null ? title.split(" / ") : new String[0];
            for (int i = 0; i < options.size(); i++) {
                entry.items.add(new VariantOption(text(options.get(i), "name"),
                        values.length == options.size() ? values[i] : text(options.get(i), "value")));
            }
        }
        return entry;
    }

    /**
     * The applied gift cards of a checkout as basket rows: id, last characters and balance; the
     * code is the entered code that ends with the card's last characters.
     */
    public static ArrayList<CartItem> toCartItems(List<? extends GraphResponse> giftCards, ArrayList codes) {
        ArrayList<CartItem> items = new ArrayList<>();
        // A null gift-card list gives an empty list; null cards inside it are skipped.
        if (giftCards == null) {
            return items;
        }
        for (GraphResponse card : giftCards) {
            if (card == null) {
                continue;
            }
            CartItem item = new CartItem();
            item.id = text(card, "id");
            item.lastCharacters = text(card, "lastCharacters");
            item.balance = amount(card.get("balance"));
            item.currency = currency(card.get("balance"));
            // With no codes, or a card without lastCharacters, the code stays null.
            if (codes != null && item.lastCharacters != null) {
                for (Object code : codes) {
                    // The match ignores case and surrounding spaces, and each match overwrites the
                    // last, so the last matching code wins. Example: codes [" abcd1234 "] with
                    // lastCharacters "1234" store "abcd1234", trimmed but with its case kept.
                    if (code != null && code.toString().trim().toLowerCase().endsWith(item.lastCharacters.toLowerCase())) {
                        item.code = code.toString().trim();
                    }
                }
            }
            items.add(item);
        }
        return items;
    }

    /** A Storefront page as the stored page model; with store true it is also saved. */
    public static PageItem toPageItem(GraphResponse page, boolean store) {
        // page must not be null, because text reads from it directly.
        PageItem item = new PageItem();
        item.id = text(page, "id");
        item.handle = text(page, "handle");
        item.title = text(page, "title");
        item.bodyHtml = text(page, "body");
        item.bodySummary = text(page, "bodySummary");
        item.link = text(page, "onlineStoreUrl");
        // Saves in its own transaction on the default Realm, replacing any stored page with the
        // same primary key; the returned item is the unmanaged one, not the managed copy.
        if (store) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(item);
            realm.commitTransaction();
        }
        return item;
    }
}
