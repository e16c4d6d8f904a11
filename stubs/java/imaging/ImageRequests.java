package imaging;

import android.content.Context;

/**
 * Stand-in for the Picasso entry point: one image loader for the application.
 */
public final class ImageRequests {
    private static ImageRequestManager instance;

    private ImageRequests() {
    }

    public static synchronized ImageRequestManager forContext(Context context) {
        if (instance == null) {
            instance = new ImageRequestManager(context.getApplicationContext());
        }
        return instance;
    }
}
