/*
 * Static lookups by handle that delegate to AppSettings for a category or a product.
 */
package app.alerts;

import app.model.Category;
import app.model.Product;
import io.realm.Realm;

/** Lookups by handle for links that open a category or a product (the loyalty pages use them). */
public final class SessionStore {

    private SessionStore() {
    }

    public static Category findCategoryByHandle(Realm realm, String handle) {
        // Both lookups leave the matching rules and the not-found result to AppSettings.
        return AppSettings.getCategoryByHandle(realm, handle);
    }

    public static Product findProductByHandle(Realm realm, String handle) {
        return AppSettings.getProductByHandle(realm, handle);
    }
}
