/*
 * Collects the app's analytics in one lazily created singleton. Callers fill the shared event, or
 * their own AnalyticsEvent, and pass it to send. send adds device, version, time and visit state,
 * hands the JSON to EventCollector and clears the event. Named screens, events and checkouts
 * become TrackMe requests built from trackMe and go to Tracker. logEvent and logScreen reach
 * FirebaseAnalytics only when AppConfig enables it. The guest flag and source set on the tracker
 * feed both send and the custom variables.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.model.AnalyticsEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.conversion.ConversionContext;
import app.conversion.ConversionSettings;
import collector.EventCollector;
import app.model.Product;
import model.AppConfig;
import trackparams.QueryParams;
import trackparams.TrackMe;
import trackparams.Tracker;
import variables.CustomVariables;

/**
 * The app's analytics tracker. Its shared event (event) is filled by the caller and sent to the
 * app's analytics backend; screens and named events go to the Matomo-style tracker, each request
 * starting from the visit parameters in trackMe; logEvent/logScreen go to Firebase when that
 * integration is on. Each goes through its service's client (stand-ins in stubs/).
 */
public final class AnalyticsTracker {

    public enum Screen {
        PRODUCT_DETAIL
    }

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from
     * building two trackers.
     */
    private static AnalyticsTracker instance;

    /**
     * Shared by all callers; trackCustomer fills it, and send clears it after each use.
     */
    public final AnalyticsEvent event = new AnalyticsEvent();
    public final FirebaseAnalytics firebaseAnalytics = new FirebaseAnalytics();
    public final AppEventsLogger facebookLogger = new AppEventsLogger();
    public final boolean facebookEnabled;
    public final ConversionContext conversionContext;
    /**
     * Null when the conversion integration has no conversion_id.
     */
    public final ConversionSettings conversionSettings;
    /** The visit parameters every Matomo-style request starts from. */
    public TrackMe trackMe = new TrackMe();
    /**
     * Starts true until setGuest changes it; send reports it with every event.
     */
    public boolean guest = true;
    public String source;

    private AnalyticsTracker() {
        facebookEnabled = AppConfig.isSocialSdkEnabled();
        conversionContext = new ConversionContext(BelritoApplication.getContext());
        String conversionId = AppConfig.getIntegrationSetting("conversion", "conversion_id");
        // An empty or missing conversion_id leaves conversion off, and the label is read only when
        // an id exists.
        conversionSettings = TextUtils.isEmpty(conversionId) ? null
                : new ConversionSettings(conversionId, AppConfig.getIntegrationSetting("conversion", "label"));
    }

    public static synchronized AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    public boolean isConversionEnabled() {
        return conversionSettings != null;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Puts the visit's custom variables: whether the user is a guest, and where they came from. */
    public void applyCustomVariables(CustomVariables variables) {
        // Slot 1 holds the guest flag as "true" or "false"; slot 2 holds source, which may be
        // null.
        variables.put(1, "guest", String.valueOf(guest));
        variables.put(2, "source", source);
    }

    // ---- the app's analytics backend ----

    /**
     * Sends the event with the device, app version and visit state, then clears it for the next
     * caller. A missing platform is sent as ANDROID.
     */
    public synchronized void send(AnalyticsEvent analyticsEvent) {
        try {
            JSONObject json = analyticsEvent.toJson();
            // Example: an event with type LOGIN and no platform or source, sent from a tracker
            // whose source is push, goes out with platform ANDROID and source push.
            if (analyticsEvent.platform == null) {
                json.put("platform", "ANDROID");
            }
            if (analyticsEvent.source == null) {
                json.putOpt("source", source);
            }
            // guest, deviceId, appVersion and time are added to every event, with time in epoch
            // milliseconds.
            json.put("guest", guest);
            json.put("deviceId", AppUtils.getDeviceId());
            json.put("appVersion", AppUtils.getAppVersionName());
            json.put("time", System.currentTimeMillis());
            EventCollector.collect(json.toString());
        } catch (JSONException ignored) {
            // a value JSON cannot hold leaves the event unsent
        } finally {
            // Runs on success and on failure, so the caller's event is always empty afterwards and
            // must be filled again for the next send.
            analyticsEvent.reset();
        }
    }

    public void sendInstall(AnalyticsEvent analyticsEvent) {
        // Overwrites any type the caller set.
        analyticsEvent.type = AnalyticsEvent.EventType.APP_INSTALL.toString();
        send(analyticsEvent);
    }

    /** A product view: the event carries the product name. */
    public void logEvent(AnalyticsEvent analyticsEvent) {
        // Whatever the caller set, type becomes PRODUCT_VIEW; productName must be set beforehand
        // with setProductName.
        analyticsEvent.type = AnalyticsEvent.EventType.PRODUCT_VIEW.toString();
        send(analyticsEvent);
    }

    /** Ties an event of a signed-in customer to the customer's numeric id. */
    public synchronized void trackCustomer(String customerId, String eventType) {
        // Synchronized on the tracker, so two calls cannot mix their type and data in the shared
        // event before send clears it.
        event.type = eventType;
        event.data = customerId;
        send(event);
    }

    // ---- the Matomo-style tracker ----

    public void dispatch(TrackMe request) {
        Tracker.track(request);
    }

    public void trackScreen(Activity activity, String path) {
        // The same path is used as URL path and as action name, so trackScreen(null, "page/Home")
        // reports page/Home for both.
        dispatch(new TrackMe(trackMe).set(QueryParams.URL_PATH, path).set(QueryParams.ACTION_NAME, path));
    }

    public void trackEvent(String category, String action, String name) {
        dispatch(new TrackMe(trackMe).set(QueryParams.EVENT_CATEGORY, category)
                .set(QueryParams.EVENT_ACTION, action).set(QueryParams.EVENT_NAME, name));
    }

    public void trackEvent(String action) {
        // Category "application" with no event name.
        trackEvent("application", action, null);
    }

    /** The app data were loaded from the stored copy (the backend could not be reached). */
    public void trackLoad(String what) {
        trackEvent("load", "cached", what);
    }

    public void trackCheckout(String checkoutType) {
        trackEvent("checkout", "type", checkoutType);
    }

    /** A created checkout: its numeric id, line count, currency and total. */
    public void trackCheckout(String checkoutId, int itemCount, String currency, String total) {
        // The four values are joined with spaces into the event name, for example "123 2 EUR
        // 45.00".
        trackEvent("checkout", "created", checkoutId + " " + itemCount + " " + currency + " " + total);
    }

    public void trackProductClick(String listTitle, Product product) {
        // A null product sends a null name.
        trackEvent("product_click", listTitle, product != null ? product.getTitle() : null);
    }

    // ---- Firebase ----

    public void logEvent(String name, Bundle params) {
        // Checked on every call, so events are dropped silently while Firebase is off.
        if (AppConfig.isFirebaseEnabled()) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    public void logScreen(String screenName, Bundle params) {
        // A given bundle is changed in place: screen_name is added to the caller's own Bundle.
        Bundle bundle = params != null ? params : new Bundle();
        bundle.putString("screen_name", screenName);
        logEvent("screen_view", bundle);
    }
}
