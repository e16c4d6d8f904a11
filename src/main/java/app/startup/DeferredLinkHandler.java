/*
 * Start-up step that waits for the deferred app-link fetch. It keeps the initial data, theme and
 * app config it was built with. When onDeferredLinkFetched fires, it posts loader.applyMenus with
 * those three values to the main looper.
 */
package app.startup;

import android.os.Handler;
import android.os.Looper;

import app.applinks.DeferredAppLinks;
import app.model.AppConfig;
import app.shop.api.ProductLoader;

import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

/**
 * Hears the deferred app link once the social SDK is set up, then lets the loader apply the
 * menus on the main thread, as it does when the SDK is off.
 */
public final class DeferredLinkHandler implements DeferredAppLinks.CompletionHandler {
    public final ProductLoader loader;
    public final InitialDataConfigDto initialData;
    public final ThemeConfigDTO themeConfig;
    public final AppConfig appConfig;

    public DeferredLinkHandler(ProductLoader loader, InitialDataConfigDto initialData, ThemeConfigDTO themeConfig, AppConfig appConfig) {
        this.loader = loader;
        this.initialData = initialData;
        this.themeConfig = themeConfig;
        this.appConfig = appConfig;
    }

    @Override
    public void onDeferredLinkFetched(Object linkData) {
        // linkData is not read, so the call acts only as a signal that the fetch has ended. The
        // post moves applyMenus onto the main thread whatever thread this handler is called on.
        new Handler(Looper.getMainLooper()).post(() -> loader.applyMenus(initialData, themeConfig, appConfig));
    }
}
