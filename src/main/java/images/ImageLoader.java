/*
 * Thin builder over Glide: with makes a loader for a context, load makes a Request for a URL, and
 * into builds and starts the Glide request with the chosen cache strategy and animation.
 */
package images;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import transitions.NoAnimation;

/**
 * The app's image loading over Glide: {@code ImageLoader.with(context).load(url)} gives a request
 * whose cache strategy and animation can be set before it goes into a view.
 */
public final class ImageLoader {

    private final Context context;

    /**
     * Keeps only the context, which Glide.with receives when into runs.
     */
    private ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Returns a new loader on every call; nothing is cached between calls.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Creates a request object only; nothing is loaded until into is called.
     */
    public Request load(String url) {
        return new Request(context, url);
    }

    /** One image request. */
    public static final class Request {
        private final Context context;
        private final String url;
        /** Disk caching of the image; Glide's default when not set. */
        public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
        /**
         * True by default, so Glide's usual transition is kept unless animate turns it off.
         */
        private boolean animated = true;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /** NoAnimation.FACTORY shows the image at once, without Glide's fade. */
        public Request animate(Object animation) {
            // Compared by reference: only NoAnimation.FACTORY turns animation off, and any other
            // object, including null, turns it back on.
            animated = animation != NoAnimation.FACTORY;
            return this;
        }

        public void into(ImageView view) {
            // The Glide request is built only here, so fields changed after into has run have no
            // effect on that load.
            RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(url).diskCacheStrategy(diskCacheStrategy);
            if (!animated) {
                // dontAnimate removes Glide's transition, so the image appears as soon as it is
                // ready.
                builder = builder.dontAnimate();
            }
            // Glide loads asynchronously and binds the result to the view.
            builder.into(view);
        }
    }
}
