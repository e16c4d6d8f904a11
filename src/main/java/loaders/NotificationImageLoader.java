/*
 * run starts a Glide bitmap load of url and hands the result to a new NotificationImageTarget
 * built from the values captured here, so each run creates a fresh target.
 */
package loaders;

import android.app.PendingIntent;

import com.bumptech.glide.Glide;

import app.alerts.NotificationHelper;
import app.alerts.NotificationImageTarget;

import kotlin.jvm.internal.Ref;

/**
 * Loads a notification's image on the main thread into a NotificationImageTarget, which posts the
 * big-picture notification (or the plain one when the load fails).
 */
public final class NotificationImageLoader implements Runnable {
    public final NotificationHelper helper;
    public final String url;
    public final String title;
    public final String summary;
    /**
     * The ObjectRef holder itself is passed on, not the PendingIntent it holds now.
     */
    public final Ref.ObjectRef<PendingIntent> intent;
    public final int iconId;

    public NotificationImageLoader(NotificationHelper helper, String url, String title, String summary,
                                   Ref.ObjectRef<PendingIntent> intent, int iconId) {
        this.helper = helper;
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.intent = intent;
        this.iconId = iconId;
    }

    @Override
    public void run() {
        // Loading with the application context ties the request to the app rather than to a
        // screen's lifecycle.
        Glide.with(helper.getContext().getApplicationContext()).asBitmap().load(url)
                .into(new NotificationImageTarget(helper, title, summary, intent, iconId));
    }
}
