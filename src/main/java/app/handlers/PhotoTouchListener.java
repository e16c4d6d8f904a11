/*
 * Closes the photo screen when a touch ends while the image is zoomed out below its normal scale,
 * unless the photo was opened from chat.
 */
package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.belrito.base.activity.Theme2ShowPhotoActivity;

import java.util.Objects;

public final class PhotoTouchListener implements View.OnTouchListener {
    public final Theme2ShowPhotoActivity activity;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Theme2ShowPhotoActivity photoActivity = this.activity;
        Objects.requireNonNull(photoActivity);
        // Action 1 is MotionEvent.ACTION_UP. Returning false below leaves the event unconsumed, so
        // the photo view still handles it.
        if(motionEvent.getAction() == 1 && photoActivity.photoView.getCurrentZoom() < 1.0f && !"chat".equals(photoActivity.source)) {
            photoActivity.onBackPressed();
        }

        return false;
    }

    public PhotoTouchListener(Theme2ShowPhotoActivity activity) {
        this.activity = activity;
    }
}
