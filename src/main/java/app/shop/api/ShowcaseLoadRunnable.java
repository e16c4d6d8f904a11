package app.shop.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrito.BelritoApplication;
import com.belrito.base.util.AnalyticsTracker;

import app.alerts.CheckoutListener;
import app.shop.util.CallbackDispatcher;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Falls back to JSON cached in prefs after an API error. The int picks the key: 0 is initialData,
 * 1 is showcase, and any other value is reviewSort. When nothing is cached, the original error and
 * code go to the listener.
 */
public final class ShowcaseLoadRunnable implements Runnable {
    public final int kindt;
    public final ProductLoader repository;
    public final ApiException error;
    public final int code;

    public ShowcaseLoadRunnable(ProductLoader repository, ApiException error, int code, int i) {
        kindt = i;
        this.repository = repository;
        this.error = error;
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.kindt) {
            case 0:
                ProductLoader repository = this.repository;
                ApiException error = this.error;
                int code = this.code;

                String json = repository.prefs.getString("initialDataJson", null);
                if (!TextUtils.isEmpty(json)) {
                    AnalyticsTracker.getInstance().trackLoad("initialData");
                    Gson gson = repository.createGson();
                    try {
                        repository.handleInitialData(gson.fromJson(json, InitialDataConfigDto.class));
                    } catch (Exception e) {
                        CheckoutListener listener = repository.callback;
                        if (listener != null) {
                            listener.onError(repository, error, code, new CallbackDispatcher(repository));
                        }
                    }
                } else {
                    CheckoutListener listener = repository.callback;
                    if (listener != null) {
                        listener.onError(repository, error, code, new CallbackDispatcher(repository));
                    }
                }
                break;
            case 1:
                ProductLoader repository2 = this.repository;
                ApiException error2 = this.error;
                int code2 = this.code;

                String json2 = repository2.prefs.getString("showcaseJson", null);
                if (!TextUtils.isEmpty(json2)) {
                    AnalyticsTracker.getInstance().trackLoad("showcase");
                    Type type = new ShowcaseItemListType(repository2).type;
                    // The true flag is passed along with the cached list, which marks this save as
                    // coming from the cache.
                    List items;
                    try {
                        items = (List) repository2.createGson().fromJson(json2, type);
                    } catch (Exception e) {
                        CheckoutListener listener = repository2.callback;
                        if (listener != null) {
                            listener.onError(repository2, error2, code2, new CallbackDispatcher(repository2));
                        }
                        break;
                    }
                    repository2.saveShowcases(items,
                            true);
                } else {
                    CheckoutListener listener = repository2.callback;
                    if (listener != null) {
                        listener.onError(repository2, error2, code2, new CallbackDispatcher(repository2));
                    }
                }
                break;
            default:
                ProductLoader repository3 = this.repository;
                ApiException error3 = this.error;
                int code3 = this.code;

                String json3 = repository3.prefs.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(json3)) {
                    AnalyticsTracker.getInstance().trackLoad("reviewSort");
                    Type type = new ProductListTypeToken(repository3).type;
                    try {
                        BelritoApplication.instance.reviewSortOptions = (ArrayList) repository3.createGson().fromJson(json3, type);
                    } catch (Exception e) {
                        CheckoutListener cb = repository3.callback;
                        if (cb != null) {
                            cb.onError(repository3, error3, code3, new CallbackDispatcher(repository3));
                        }
                        break;
                    }
                    // Removes reviewSort from the pending loads before notifyReady, so readiness
                    // can count this load as done.
                    if (repository3.pendingLoads.contains("reviewSort")) {
                        repository3.pendingLoads.remove("reviewSort");
                    }
                    repository3.postShowcaseFinished();
                } else {
                    CheckoutListener cb = repository3.callback;
                    if (cb != null) {
                        cb.onError(repository3, error3, code3, new CallbackDispatcher(repository3));
                    }
                }
                break;
        }
    }
}
