package t;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the Picasso image loader under its obfuscated name: loads an app resource image
 * into an ImageView.
 */
public class l_2 {
    public final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    /** A request for the image resource with the given id. */
    public Request i(int resourceId) {
        return new Request(resourceId);
    }

    /** A request for one image resource. */
    public static final class Request {
        public final int resourceId;

        Request(int resourceId) {
            this.resourceId = resourceId;
        }

        /** Shows the image in the view. */
        public void l(ImageView view) {
            // Sets the image at once on the calling thread, where Picasso loads it asynchronously.
            view.setImageResource(resourceId);
        }
    }
}
