/*
 * Adapts Glide's CustomTarget callbacks to two simpler hooks. A ready bitmap goes to a with a null
 * transition, and a failed load goes to b with a null exception and the error drawable. Subclasses
 * must implement a; b and load clearing do nothing by default.
 */
package s0;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target for a bitmap of a given size (the original size when none is given): a(...) gets
 * the loaded bitmap, b(...) hears of a failed load.
 */
public abstract class g_2 extends CustomTarget<Bitmap> {

    /**
     * Without a size, CustomTarget's no-argument constructor is used.
     */
    public g_2() {
        super();
    }

    public g_2(int width, int height) {
        super(width, height);
    }

    /** The loaded image (a Bitmap). */
    public abstract void a(Object resource, r0.c_2 transition);

    /** The load failed; the error drawable, if any, is given. */
    public void b(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Glide's transition is dropped and null is passed instead, so a never receives an
        // animation from this class.
        a(resource, null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        b(null, errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
