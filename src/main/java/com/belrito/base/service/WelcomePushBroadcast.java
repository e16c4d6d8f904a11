/*
 * When AppSettings holds a stored OfflineNotification, a received broadcast shows it as a
 * notification that opens ScanActivity. It also records in preferences that the welcome push went
 * out and reports the send through two analytics paths. Each path runs only if its own AppConfig
 * flag is on. When no stored item exists, none of this happens.
 */
package com.belrito.base.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AnalyticsUtils;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.alerts.NotificationHelper;

import h9.EventLogger;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

import model.AppConfig;
import app.model.OfflineNotification;

import klaviyo.Analytics;
import klaviyo.CustomerProperties;
import klaviyo.EventProperties;

public class WelcomePushBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Show the welcome push notification

        OfflineNotification productItem = AppSettings.getProductItem();
        // With no stored item, no notification is shown, no flag is written and no event is sent.
        if(productItem != null){
            String title = productItem.getTitle();
            String message = productItem.getDescription();
            String imageUrl = productItem.getImageUrl();

            // Tapping the notification opens ScanActivity; the intent carries no extras.
            Intent notificationIntent = new Intent(context, ScanActivity.class);

            NotificationHelper notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification(title, message,notificationIntent, imageUrl);

            // The welcomePush flag is written with apply(), which saves in the background, after
            // the notification call returns.
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", true).apply();


            Objects.requireNonNull(AnalyticsTracker.getInstance());
            // First tracking path: builds a customer event named "Welcome Push Notification Sent"
            // with empty event and customer property objects, then encodes and sends it.
            if (AppConfig.isCustomerEventTrackingEnabled()) {
                JSONObject event;
                // Any failure while building the event leaves it null, and that null is still
                // passed on to encode and send.
                try {
                    event = Analytics.createEvent("Welcome Push Notification Sent");
                    event.put("properties", Analytics.toJson(new EventProperties()));
                    event.put("customer_properties", Analytics.toJson(new CustomerProperties()));
                } catch (Exception e) {
                    event = null;
                }
                Analytics.send(Analytics.encode(event));
            }

            Objects.requireNonNull(AnalyticsUtils.getInstance());
            // Second tracking path, gated by its own flag: logs welcome_sent with entity set to
            // app. The udid is added only when the device id is non-empty, so an empty id is left
            // out of the map rather than sent as an empty string.
            if (AppConfig.isEventTrackingEnabled()){
                HashMap<String, String> properties = new HashMap<>();
                properties.put("entity", "app");
                if (!TextUtils.isEmpty(AppUtils.getDeviceId())){
                    properties.put("udid", AppUtils.getDeviceId());
                }
                EventLogger.getInstance().logEvent("welcome_sent", properties);
            }




        }


    }
}
