/*
 * The two constructors fix which screen and which listener type the runnable serves. run tells
 * them apart by instanceof on activity, and the listener casts rely on that pairing. For the
 * search screen, the shape of the answer decides the parsing: a results array is read one way,
 * otherwise a products array. Both paths end in a single onResult call with the products, the last
 * product id, a total and a next-page flag.
 */
package app.handlers;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.alerts.CategoryResolveListener;
import app.alerts.ProductsResultListener;
import app.model.Product;

/**
 * Runs on the UI thread with a search service's answer (the JSON object in the first value). For
 * the search screen the answer is kept for the filters screen and its products, total and whether
 * more pages follow go to the listener; for the filters screen the answer's facets are kept and
 * the listener hears whether they came.
 */
public final class FilterResultRunnable implements Runnable {
    /**
     * Typed Object so one class can hold either screen; only the constructors keep activity and
     * listener matched.
     */
    public final Object activity;
    public final boolean success;
    public final Object[] values;
    public final Object listener;

    public FilterResultRunnable(CommonFiltersActivity activity, boolean success, Object[] values, CategoryResolveListener listener) {
        this.activity = activity;
        this.success = success;
        this.values = values;
        this.listener = listener;
    }

    public FilterResultRunnable(IntegrationSearchFilterActivity activity, boolean success, Object[] values, ProductsResultListener listener) {
        this.activity = activity;
        this.success = success;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Anything but a successful call with a JSONObject first value leaves answer null; for
        // example, success true with values {"err"}.
        JSONObject answer = success && values != null && values.length > 0 && values[0] instanceof JSONObject ? (JSONObject) values[0] : null;
        // The filters listener is called on both outcomes, so that screen always hears from this
        // run, with false on every failure.
        if (activity instanceof CommonFiltersActivity) {
            if (answer != null) {
                ((CommonFiltersActivity) activity).setResponse(answer);
            }
            ((CategoryResolveListener) listener).onResolved(answer != null);
            return;
        }
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) activity;
        ProductsResultListener resultListener = (ProductsResultListener) listener;
        if (answer == null) {
            // A failure gives null products and cursor, a total of 0 and no next page, not an
            // empty list.
            resultListener.onResult(null, null, 0, false);
            return;
        }
        // The answer is stored before parsing, even when it turns out to hold no products.
        search.mResponseObject = answer;
        ArrayList<Product> products = new ArrayList<>();
        int total;
        boolean hasNext;
        JSONArray results = answer.optJSONArray("results");
        if (results != null) {
            // Searchspring: results with name, price and thumbnail; pagination tells the pages.
            for (int i = 0; i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                // optString gives "" for a missing field, but the null default here keeps a
                // missing thumbnail as null rather than "".
                products.add(product(item.optString("id"), item.optString("name"), item.optString("handle"),
                        item.optString("price"), item.optString("thumbnailImageUrl", null)));
            }
            JSONObject pagination = answer.optJSONObject("pagination");
            // Without pagination, the total is just this page's count.
            total = pagination != null ? pagination.optInt("totalResults") : products.size();
            // For example, currentPage 2 of totalPages 3 means more pages, while 3 of 3 does not;
            // missing values read as 0, and 0 < 0 is false.
            hasNext = pagination != null && pagination.optInt("currentPage") < pagination.optInt("totalPages");
        } else {
            // Boost: products with title, price_min and images_info; total_product counts them all.
            JSONArray items = answer.optJSONArray("products");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                JSONArray images = item.optJSONArray("images_info");
                // Only the first image's src is used; an empty or missing images_info gives null.
                String image = images != null && images.length() > 0 ? images.optJSONObject(0).optString("src", null) : null;
                products.add(product(item.optString("id"), item.optString("title"), item.optString("handle"),
                        item.optString("price_min"), image));
            }
            // When total_product is absent, the total falls back to this page's product count.
            total = answer.optInt("total_product", products.size());
            // With pageIndex 0, 20 products and a total of 45, 20 < 45 means more pages; with
            // pageIndex 2, 60 < 45 is false. An empty page never reports more, because of the
            // isEmpty check, and max(1, …) keeps the product only from being zero.
            hasNext = (search.pageIndex + 1) * Math.max(1, products.size()) < total && !products.isEmpty();
        }
        // The last product's id serves as the cursor; no products gives null.
        String last = products.isEmpty() ? null : products.get(products.size() - 1).id;
        resultListener.onResult(products, last, total, hasNext);
    }

    private static Product product(String id, String title, String handle, String price, String image) {
        Product product = new Product(AppUtils.toProductId(id));
        product.title = title;
        product.handle = handle;
        product.imageUrl = image;
        product.price = AppUtils.toDouble(price);
        return product;
    }
}
