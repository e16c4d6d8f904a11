/*
 * The constructor copies product values once; later changes to the product do not reach an
 * existing instance.
 */
package klaviyo;

import com.google.gson.annotations.SerializedName;

import app.model.Product;

/** A viewed product as track properties. */
public class ProductProperties {
    @SerializedName("ProductID")
    public String productId;
    @SerializedName("ProductName")
    public String name;
    @SerializedName("ImageURL")
    public String imageUrl;
    @SerializedName("Brand")
    public String brand;
    /**
     * Filled from getProductType yet sent under the plural key "Categories" as one String.
     */
    @SerializedName("Categories")
    public String category;
    @SerializedName("Price")
    public Double price;
    @SerializedName("CompareAtPrice")
    public Double compareAtPrice;
    @SerializedName("Currency")
    public String currency;

    /**
     * A null product throws NullPointerException at the first getter; no value is null-checked, so
     * any field may end up null.
     */
    public ProductProperties(Product product) {
        productId = product.getId();
        name = product.getTitle();
        imageUrl = product.getImageUrl();
        brand = product.getVendor();
        category = product.getProductType();
        price = product.getPrice();
        compareAtPrice = product.getCompareAtPrice();
        currency = product.getCurrency();
    }
}
