/*
 * Image-load target that, once a bitmap arrives, passes it to AppUtils.saveBitmap together with
 * the stored context and the completion runnable.
 */
package app.alerts;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrito.base.util.AppUtils;

import target.ImageTarget;
import transition.ImageTransition;

public class BitmapSaveCallback extends ImageTarget {
    public final Context context;
    public final Runnable onSaved;

    public BitmapSaveCallback(Context context, Runnable onSaved) {
        this.context = context;
        this.onSaved = onSaved;
    }

    @Override
    public void onLoaded(Object obj, ImageTransition transition) {
        // The cast sits outside the try, so a non-Bitmap result throws here instead of being
        // ignored.
        Bitmap bitmap = (Bitmap) obj;
        // Any exception from saving is swallowed, so the caller gets no error signal.
        try {
            AppUtils.saveBitmap(this.context, bitmap, this.onSaved);
        } catch (Exception ignored) {
        }
    }
}
