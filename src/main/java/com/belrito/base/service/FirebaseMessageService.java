/*
 * Turns each data push into a notification whose tap starts SplashActivity, with the push's data
 * copied in as extras. Each new push token is kept in the app's preferences and sent to the
 * backend inside an AuthenticateDto built from the app key, environment and device id.
 */
package com.belrito.base.service;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.SplashActivity;
import com.belrito.base.util.AppUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.alerts.DtoMapper;
import app.alerts.NotificationHelper;
import app.shop.api.AuthCallback;

import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.AuthenticateDto;

import java.util.Map;

/**
 * Receives the push messages: each becomes a notification that opens the app at the message's
 * target (product, category, page, ...) with the push flag set, so the open is tracked. A new push
 * token is sent to the backend with the app's authentication.
 */
public class FirebaseMessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        Intent intent = new Intent(this, SplashActivity.class);
        // Set before the data loop, so a data key named pushEnabled replaces it.
        intent.putExtra("pushEnabled", true);
        // The other values (and flags such as cartRedirect) of the message (productId, categoryId, page, notificationId, ...) are
        // the extras the start-up screen reads.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            // Only exact lowercase "true" or "false" become boolean extras; "True" stays a string.
            if ("true".equals(entry.getValue()) || "false".equals(entry.getValue())) {
                intent.putExtra(entry.getKey(), Boolean.parseBoolean(entry.getValue()));
            } else {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // The message key wins over body; if neither exists the notification gets a null body.
        String body = data.get("message") != null ? data.get("message") : data.get("body");
        new NotificationHelper(this).showNotification(data.get("title"), body, intent, data.get("imageUrl"));
    }

    @Override
    public void onNewToken(String token) {
        BelritoApplication application = BelritoApplication.instance;
        // Stored before the request, so the token is kept even when sending it fails.
        application.preferences.edit().putString("pushToken", token).apply();
        // The environment is LIVE when AppUtils.isLiveEnvironment returns true and PREVIEW
        // otherwise.
        AuthenticateDto request = DtoMapper.createAuthenticateDto(application.appKey,
                AppUtils.isLiveEnvironment() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                AppUtils.getDeviceId());
        request.setPushToken(token);
        try {
            // A failure is only printed; the request is not retried here.
            new AuthenticationEndpointsApi(application.apiClient).b(request, new AuthCallback(this, request, application.authToken));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
