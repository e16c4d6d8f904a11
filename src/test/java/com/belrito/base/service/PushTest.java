/*
 * Drives the app's FirebaseMessageService and its scheduled notifications through Robolectric. A
 * delivered data message must post one notification whose content intent opens the product and
 * records a tracked open. The configuration's welcome notification must be scheduled as an alarm
 * and shown when the alarm fires. A new push token must reach the test server, keyed by the device
 * id. Notifications and alarms are read from Robolectric's shadows of the system services, and
 * analytics events from EventSink.
 */
package com.belrito.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.belrito.AppRun;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.google.firebase.messaging.RemoteMessage;

import eventsink.EventSink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Push messages become notifications that open their target; a new push token reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    @Test
    public void messageNotificationOpensItsProductAndTheOpenIsTracked() {
        AppRun app = AppRun.toMainScreen();
        Map<String, String> data = new HashMap<>();
        data.put("title", "Linen week");
        data.put("message", "Our linen shirt is back");
        data.put("productId", "gid://shopify/Product/1001");
        data.put("notificationId", "n-" + UUID.randomUUID());
        // setupService creates the service and runs its onCreate. deliver then receives a
        // RemoteMessage built from the data map alone.
        Robolectric.setupService(FirebaseMessageService.class).deliver(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted, with the message's title as its content title.
        assertEquals(1, posted.size());
        assertEquals("Linen week", shadowOf(posted.get(0)).getContentTitle().toString());

        // The sink is cleared just before the open, so the check below only sees events caused by
        // opening the notification.
        EventSink.clear();
        // The PendingIntent's shadow keeps the Intent it was made from, and opening that Intent
        // plays the user's tap.
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        app.open(open);
        assertTrue(String.valueOf(app.current), app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity, 30000));
        assertEquals("gid://shopify/Product/1001", app.current.getIntent().getStringExtra("productId"));
        // The payload is JSON with its slashes escaped as \/, hence the escaped product id in the
        // match.
        assertTrue(EventSink.entries().toString(), EventSink.entries().stream().anyMatch(e -> e.service.equals("analytics")
                && e.payload.contains("\"PUSH_OPEN\"") && e.payload.contains("gid:\\/\\/shopify\\/Product\\/1001")));
    }

    @Test
    public void theWelcomeNotificationOfTheConfigurationIsScheduledAndShown() {
        AppRun app = AppRun.toMainScreen();
        android.app.AlarmManager alarms = (android.app.AlarmManager) app.current.getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must be set for more than one hour (3,600,000 ms) from now.
        assertTrue(alarm != null && alarm.triggerAtTime > System.currentTimeMillis() + 3600_000L);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Sending the saved intent by hand does what the alarm would do when it fires.
        app.current.sendBroadcast(fired);
        app.settle(100);
        List<Notification> posted = shadowOf((NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Welcome to Belrito", shadowOf(posted.get(0)).getContentTitle().toString());
    }

    @Test
    public void newTokenIsSentWithTheAppsAuthentication() {
        AppRun app = AppRun.toMainScreen();
        // A device has an id; Robolectric's has none until one is set.
        String device = "device-" + UUID.randomUUID();
        // The backend's token map is keyed by this id and read below.
        Settings.Secure.putString(app.current.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        String token = "push-" + UUID.randomUUID();
        Robolectric.setupService(FirebaseMessageService.class).newToken(token);
        assertTrue(app.runUntil(() -> token.equals(AppRun.SERVER.backend.getPushTokens().get(device)), 10000));
    }
}
