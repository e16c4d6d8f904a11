/*
 * Implements the image-argument callback of the query builder by writing a maximum width and
 * height, so the API returns scaled image copies.
 */
package images;

import com.shopify.buy3.b_2;

/**
 * Size of the image copies that product queries ask the Storefront API for: the url field's
 * transform arguments (maximum width and height in pixels).
 */
public class ImageSize implements b_2.a5_2.b_3 {

    /** The size of the product images on the product screens. */
    public static final ImageSize DEFAULT = new ImageSize(1024, 1024);

    /**
     * Both limits are in pixels; DEFAULT uses 1024 for each.
     */
    public final int maxWidth;
    public final int maxHeight;

    public ImageSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void a(b_2.a5_2.a_2 arguments) {
        // Passes width first, then height, into the arguments.
        arguments.a(maxWidth, maxHeight);
    }
}
