// Stand-in for a Facebook login internal (the SDK is not used here): only the members the merged classes call. No picture is fetched: the user is not signed in.
package app.callback;

import android.graphics.Bitmap;

public class PictureResponse {
    public final PictureRequest request;
    public final Exception error;
    public final boolean cached;
    public final Bitmap bitmap;

    public PictureResponse(PictureRequest request, Exception error, boolean cached, Bitmap bitmap) {
        this.request = request;
        this.error = error;
        this.cached = cached;
        this.bitmap = bitmap;
    }
}
