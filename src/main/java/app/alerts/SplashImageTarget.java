/*
 * Glide target for the splash image: the load fills Glide's cache, and a view is updated only when
 * one was given. onResourceReady shows the loaded drawable, and onLoadCleared swaps it for the
 * placeholder.
 */
package app.alerts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the splash image ahead of time so the next start can show it at once; when a view is
 * given, the image is also shown in it.
 */
public final class SplashImageTarget extends CustomTarget<Drawable> {
    public final Context context;
    @Nullable
    public final ImageView view;

    public SplashImageTarget(Context context, @Nullable ImageView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Without a view, the loaded drawable is not shown anywhere.
        if (view != null) {
            view.setImageDrawable(resource);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide requires that a cleared resource is no longer used. Replacing it with the
        // placeholder, possibly null, makes the view let go of it.
        if (view != null) {
            view.setImageDrawable(placeholder);
        }
    }
}
