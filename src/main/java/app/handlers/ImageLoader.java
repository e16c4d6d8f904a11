package app.handlers;

import android.widget.ImageView;

/**
 * Helper that loads an image resource into a view.
 */
public final class ImageLoader {

    /**
     * Loads the image resource into the given view.
     * @param imageId image resource to load
     * @param picasso image request client
     * @param imageViewFunction target view
     */
    public static void loadImage(
            int imageId,
            t.l_2 picasso,
            ImageView imageViewFunction
    ) {
        // The two calls are chained directly, with no placeholder or error handling.
        picasso.i(imageId).l(imageViewFunction);
    }
}
