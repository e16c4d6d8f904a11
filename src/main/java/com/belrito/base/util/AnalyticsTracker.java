package com.belrito.base.util;

import android.os.Bundle;
import android.util.Log;

import app.conversion.ConversionContext;
import app.conversion.ConversionSettings;
import com.belrito.base.model.AnalyticsEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

/** The app's analytics tracker: keeps the events it is given; no analytics service is wired yet. */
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

    public void logEvent(String name, Bundle params) {
        Log.i("Analytics", "event " + name + (params != null ? " " + params : ""));
    }

    public void logScreen(String name, Bundle params) {
        Log.i("Analytics", "screen " + name + (params != null ? " " + params : ""));
    }
}
