// Stand-in for the app's analytics tracker (it reports to outside analytics services): keeps the
// events it is given in memory; nothing is sent. Conversion reporting is off.
package com.belrito.base.util;

import app.conversion.ConversionContext;
import app.conversion.ConversionSettings;
import com.belrito.base.model.AnalyticsEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public final AnalyticsEvent event = new AnalyticsEvent();
    public final FirebaseAnalytics firebaseAnalytics = new FirebaseAnalytics();
    public ConversionSettings conversionSettings;
    public ConversionContext conversionContext;
    public final List<String> sent = new ArrayList<>();

    private AnalyticsTracker() {
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void send(AnalyticsEvent event) {
        sent.add(String.valueOf(event.type));
    }

    public synchronized void sendInstall(AnalyticsEvent event) {
        sent.add("install");
    }

    public boolean isConversionEnabled() {
        return conversionSettings != null && conversionContext != null;
    }

    public synchronized void trackLoad(String source) {
        sent.add("load:" + source);
    }

    public synchronized void trackCheckout(String checkoutId, int lineItemCount, String currency, String amount) {
        sent.add("checkout:" + checkoutId);
    }
}
