/*
 * One instance exists per metaobject query. The counter and both flags are Kotlin Ref holders
 * shared by reference, so every callback of a batch sees the same values. The work is moved to the
 * UI thread, so the checks and the tabs callback run there.
 */
package tabs;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

import app.handlers.DetailTabsCallback;
import app.shop.api.ResultCallback;
import kotlin.jvm.internal.Ref;

/**
 * One metaobject query of the product tabs has ended: on the UI thread the shared count goes down,
 * and the last reply marks the metaobjects loaded and, when the pages are loaded too, builds the
 * tabs.
 */
public final class TabMetaobjectCallback implements ResultCallback {
    public final Activity activity;
    public final Ref.ObjectRef<AtomicInteger> remaining;
    public final Ref.BooleanRef metaobjectsLoaded;
    public final Ref.BooleanRef pagesLoaded;
    public final DetailTabsCallback tabsCallback;

    public TabMetaobjectCallback(Activity activity, Ref.ObjectRef<AtomicInteger> remaining, Ref.BooleanRef metaobjectsLoaded,
            Ref.BooleanRef pagesLoaded, DetailTabsCallback tabsCallback) {
        this.activity = activity;
        this.remaining = remaining;
        this.metaobjectsLoaded = metaobjectsLoaded;
        this.pagesLoaded = pagesLoaded;
        this.tabsCallback = tabsCallback;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        activity.runOnUiThread(() -> {
            // A failed query leaves its tab out; the others still count down.
            if (remaining.element.decrementAndGet() > 0) {
                return;
            }
            // Set before pagesLoaded is checked, so the flag is already true for any later check
            // of it.
            metaobjectsLoaded.element = true;
            // When the pages are not loaded yet, nothing more happens here and the tabs are not
            // built by this reply.
            if (pagesLoaded.element) {
                tabsCallback.onComplete(true);
            }
        });
    }
}
