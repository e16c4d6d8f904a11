// Stand-in for a Glide internal under an invented name (not in Glide 4.12.0 by this name): a target
// that hands the loaded bitmap to onLoaded. Only the members the merged classes call.
package target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import transition.ImageTransition;

public abstract class ImageTarget extends CustomTarget<Bitmap> {

    /** The loaded image. */
    public abstract void onLoaded(Object resource, ImageTransition transition);

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Always passes null as the transition, where Glide passes its own.
        onLoaded(resource, null);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
