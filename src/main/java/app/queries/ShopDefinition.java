/*
 * A single stateless query writer that adds the shop selection text to a query.
 */
package app.queries;

/**
 * Writes the shop query of the app start: the shop's name, money format, the countries it ships to
 * and its payment country and currency.
 */
public final class ShopDefinition implements com.shopify.buy3.b_2.n8_2 {

    /**
     * The one shared instance. It holds no state, so every query can reuse it.
     */
    public static final ShopDefinition INSTANCE = new ShopDefinition();

    private ShopDefinition() {
    }

    @Override
    public void k(com.shopify.buy3.b_2.m8_2 query) {
        query.b("shop");
        query.a.append('{');
        com.shopify.buy3.b_2.o9_2 shop = new com.shopify.buy3.b_2.o9_2(query.a);
        shop.b("name");
        shop.b("moneyFormat");
        shop.b("shipsToCountries");
        shop.b("paymentSettings");
        // The brace opened after "shop" is closed by the last append, and this one is closed by
        // the append before it. Adding or removing a brace here leaves the query text unbalanced.
        query.a.append('{');
        query.a.append("countryCode");
        query.a.append(',');
        query.a.append("currencyCode");
        // Closes paymentSettings; the next append closes shop.
        query.a.append('}');
        query.a.append('}');
    }
}
