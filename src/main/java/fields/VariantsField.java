/*
 * Writes the product-variant selection into the query being built through b_2. The shared INSTANCE
 * is enough, because a holds no state of its own.
 */
package fields;

import com.shopify.buy3.b_2;

/**
 * The fields read for a product variant: its id and title, stock, options, prices, image and the
 * product it belongs to.
 */
public final class VariantsField implements b_2.ProductVariantQueryDefinition {

    public static final VariantsField INSTANCE = new VariantsField();

    @Override
    public void a(b_2.i8_2 variant) {
        // Order matters: each literal subselection is appended directly after the field it belongs
        // to.
        variant.b("id");
        variant.b("title");
        variant.b("availableForSale");
        variant.b("quantityAvailable");
        variant.b("requiresShipping");
        variant.b("sku");
        variant.b("selectedOptions");
        // selectedOptions is followed at once by its name and value subselection.
        variant.a.append("{name,value}");
        variant.b("price");
        // price and compareAtPrice each get the same amount and currency subselection.
        variant.a.append("{amount,currencyCode}");
        variant.b("compareAtPrice");
        variant.a.append("{amount,currencyCode}");
        variant.b("image");
        // The braces for image are appended by hand around the fields written through a5_2, which
        // is handed the same variant.a.
        variant.a.append('{');
        new b_2.a5_2(variant.a).b("id").d();
        variant.a.append('}');
        variant.b("product");
        // The owning product is requested only as id, title and handle.
        variant.a.append("{id,title,handle}");
    }
}
