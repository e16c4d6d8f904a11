/*
 * Runs one of two actions chosen by kind. Kind 0 collects the distinct app IDs from the keys
 * pending in UrlMatcher and reloads remote settings for each of them. Any other kind opens a fixed
 * web address with the shared app context, then finishes that context as an Activity.
 */
package app.tasks;

import android.app.Activity;

import app.shop.api.ProductLoader;

import com.belrito.base.util.AppUtils;

import crash.CrashGuard;

import internal.RemoteSettings;

import java.util.HashSet;
import java.util.Set;

public final class CleanupTask implements Runnable {

    public static final CleanupTask FETCH_SETTINGS = new CleanupTask(0);
    public static final CleanupTask OPEN_WEBSITE = new CleanupTask(1);
    public final int kind;

    public CleanupTask(int i) {
        this.kind = i;
    }

    @Override
    public final void run() {
        Set<AppKey> allSubscriptions;
        switch (this.kind) {
            case 0:
                // A set, so an app ID that appears under several pending keys is loaded only once.
                Set<String> allSubscribingApps = new HashSet<>();
                UrlMatcher urlMatcher = UrlMatcher.INSTANCE;
                // When the matcher is disabled, or reading its keys throws, allSubscriptions stays
                // null. The loop below is then skipped and no settings are loaded.
                if (CrashGuard.isDisabled(UrlMatcher.class)) {
                    allSubscriptions = null;
                } else {
                    try {
                        allSubscriptions = UrlMatcher.pending.keys();
                    } catch (Throwable th) {
                        CrashGuard.handle(th, UrlMatcher.class);
                        allSubscriptions = null;
                    }
                }
                if (allSubscriptions != null) {
                    for (AppKey subscriptionModel : allSubscriptions) {
                        allSubscribingApps.add(subscriptionModel.appId);
                    }
                }
                for (String appID : allSubscribingApps) {
                    RemoteSettings remoteSettings = RemoteSettings.INSTANCE;
                    RemoteSettings.load(appID, true);
                }
                return;
            default:
                // The cast that follows requires ProductLoader.appContext to be an Activity. Any
                // other context throws ClassCastException after the page has already been opened.
                AppUtils.openUrl(ProductLoader.appContext, "https://app.storebuilder.example");
                ((Activity) ProductLoader.appContext).finish();
                return;
        }
    }
}
