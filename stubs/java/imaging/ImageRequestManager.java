package imaging;

import android.content.Context;

/**
 * Stand-in for the Picasso image loader as the dialogs name it: the loader of {@link t.l_2}.
 */
public class ImageRequestManager extends t.l_2 {
    public ImageRequestManager(Context context) {
        super(context);
    }
}
