/*
 * Restores one kind of cached JSON from the repository's prefs, chosen by kindt: the initial data
 * config, the showcase list, or the review sort options. Each mode reads its key, records a load
 * event, parses with the repository's Gson and hands the result on. An absent or empty string, or
 * any parse failure, instead reports the stored error and code through reportError.
 */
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

public final class ShowcaseLoadRunnable implements Runnable {
    public final int kindt;
    public final ProductLoader repository;
    /**
     * Not produced here; this is the error passed in, forwarded unchanged on every failure path.
     */
    public final ApiException error;
    public final int code;

    public ShowcaseLoadRunnable(ProductLoader repository, ApiException error, int code, int i) {
        kindt = i;
        this.repository = repository;
        this.error = error;
        this.code = code;
    }

    /** The original error and code go to the listener, when there is one. */
    private void reportError() {
        CheckoutListener listener = repository.callback;
        if (listener != null) {
            listener.onError(repository, error, code, new CallbackDispatcher(repository));
        }
    }

    @Override
    public void run() {
        switch (this.kindt) {
            case 0:
                ProductLoader repository = this.repository;

                String json = repository.prefs.getString("initialDataJson", null);
                if (!TextUtils.isEmpty(json)) {
                    // The load event is recorded before parsing, so it is tracked even when
                    // parsing then fails.
                    AnalyticsTracker.getInstance().trackLoad("initialData");
                    Gson gson = repository.createGson();
                    try {
                        // The try also covers handleInitialData, so an exception raised inside it
                        // is reported as a load error too.
                        repository.handleInitialData(gson.fromJson(json, InitialDataConfigDto.class));
                    } catch (Exception e) {
                        reportError();
                    }
                } else {
                    reportError();
                }
                break;
            case 1:
                ProductLoader repository2 = this.repository;

                String json2 = repository2.prefs.getString("showcaseJson", null);
                if (!TextUtils.isEmpty(json2)) {
                    AnalyticsTracker.getInstance().trackLoad("showcase");
                    Type type = new ShowcaseItemListType(repository2).type;
                    List items;
                    try {
                        items = (List) repository2.createGson().fromJson(json2, type);
                    } catch (Exception e) {
                        reportError();
                        // The break skips saveShowcases, so nothing is saved from a string that
                        // failed to parse.
                        break;
                    }
                    repository2.saveShowcases(items,
                            true);
                } else {
                    reportError();
                }
                break;
            default:
                ProductLoader repository3 = this.repository;

                String json3 = repository3.prefs.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(json3)) {
                    AnalyticsTracker.getInstance().trackLoad("reviewSort");
                    // Review sort options are parsed with ProductListTypeToken and stored straight
                    // into the application-wide object.
                    Type type = new ProductListTypeToken(repository3).type;
                    try {
                        BelritoApplication.instance.reviewSortOptions = (ArrayList) repository3.createGson().fromJson(json3, type);
                    } catch (Exception e) {
                        reportError();
                        break;
                    }
                    // The removal from pendingLoads and the call to postShowcaseFinished happen
                    // only after a successful parse, in that order.
                    if (repository3.pendingLoads.contains("reviewSort")) {
                        repository3.pendingLoads.remove("reviewSort");
                    }
                    repository3.postShowcaseFinished();
                } else {
                    reportError();
                }
                break;
        }
    }
}
