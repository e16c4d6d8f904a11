/*
 * Turns one search-provider JSON response into a list of Product objects and a next-page flag.
 * parseProducts picks the format by which array is present and hands each element to a reader for
 * that provider. parsePageInfo decides paging on its own, so callers call both methods on the same
 * response. readPrice turns prices into nullable Doubles, and every product gets the shop currency
 * from the application settings.
 */
package parsers;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Product;

/**
 * Reads the product lists the search providers answer with: Searchspring's "results" and
 * "pagination", Boost Commerce's "products" and "total_product".
 */
public final class ProductParser {

    /** Whether a further page follows the one that was read. */
    public static final class PageInfo {
        public final boolean nextPage;

        public PageInfo(boolean nextPage) {
            this.nextPage = nextPage;
        }
    }

    private ProductParser() {
    }

    /** The products of one page, or null when the response holds no product list. */
    public static ArrayList<Product> parseProducts(JSONObject response) {
        if (response == null) {
            return null;
        }
        JSONArray results = response.optJSONArray("results");
        boolean boost = false;
        // A missing "results" array switches to the "products" layout; if both arrays exist,
        // "results" is used.
        if (results == null) {
            results = response.optJSONArray("products");
            boost = true;
        }
        // Neither array is present, so the result is null, which differs from an empty list
        // returned for a page with zero products.
        if (results == null) {
            return null;
        }
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.optJSONObject(i);
            // Elements that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (item != null) {
                Product product = boost ? readBoostProduct(item) : readSearchspringProduct(item);
                // The providers price in the shop's currency.
                product.currency = BelritoApplication.instance.getShopSettings().currency;
                products.add(product);
            }
        }
        return products;
    }

    /**
     * Searchspring names the next page (0 when there is none); Boost Commerce gives the total only,
     * so a full page means another may follow.
     */
    public static PageInfo parsePageInfo(JSONObject response, int pageSize) {
        if (response == null) {
            return new PageInfo(false);
        }
        JSONObject pagination = response.optJSONObject("pagination");
        if (pagination != null) {
            // For example, nextPage 3 gives true, while a missing value or 0 gives false.
            return new PageInfo(pagination.optInt("nextPage", 0) > 0);
        }
        JSONArray products = response.optJSONArray("products");
        // With pageSize 24, receiving 24 products gives true even if none remain. A pageSize of 0
        // or less always gives false.
        return new PageInfo(products != null && pageSize > 0 && products.length() >= pageSize);
    }

    private static Product readSearchspringProduct(JSONObject item) {
        // Prefers "uid" and falls back to "id"; optString returns the empty string when both are
        // missing.
        String id = item.optString("uid", item.optString("id"));
        Product product = new Product(AppUtils.toProductId(id));
        product.handle = item.optString("handle", null);
        product.title = item.optString("name", null);
        // Falls back to the thumbnail URL when imageUrl is absent, and to null when both are
        // absent.
        product.imageUrl = item.optString("imageUrl", item.optString("thumbnailImageUrl", null));
        product.price = readPrice(item, "price");
        product.compareAtPrice = readPrice(item, "msrp");
        return product;
    }

    private static Product readBoostProduct(JSONObject item) {
        Product product = new Product(AppUtils.toProductId(item.optString("id")));
        product.handle = item.optString("handle", null);
        product.title = item.optString("title", null);
        JSONArray images = item.optJSONArray("images_info");
        // Only the first image is used, and only when it is a JSON object.
        if (images != null && images.length() > 0 && images.optJSONObject(0) != null) {
            product.imageUrl = images.optJSONObject(0).optString("src", null);
        }
        product.price = readPrice(item, "price_min");
        product.compareAtPrice = readPrice(item, "compare_at_price_min");
        // Counts the product as available when the field is absent.
        product.availableForSale = item.optBoolean("available", true);
        return product;
    }

    private static Double readPrice(JSONObject item, String name) {
        // optString turns a number into text, so 19.9 and "19.9" both parse the same way.
        String value = item.optString(name, null);
        // Empty text, and the literal "null" that optString returns for a JSON null, both mean
        // there is no price.
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return null;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
