// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by Maven Central) as the
// app calls it: a plain Service whose onMessageReceived and onNewToken the app overrides. Nothing is
// received from Firebase; a message or token can be handed to deliver/newToken (e.g. from a test or adb).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Hands a message to the service as Firebase would. */
    public final void deliver(RemoteMessage message) {
        onMessageReceived(message);
    }

    /** Hands a new registration token to the service as Firebase would. */
    public final void newToken(String token) {
        onNewToken(token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
