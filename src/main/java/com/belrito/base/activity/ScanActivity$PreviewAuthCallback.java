/*
 * start shows the activity's progress view, builds an AuthenticationEndpointsApi on the
 * application's API client and sends the code asynchronously with a new instance of this callback.
 * An ApiException thrown while sending goes straight to onFailure, so both failure paths end in
 * the same handling. Both answers switch to the UI thread. Success hands the response to
 * ReviewUpdateTask. Failure hides the progress and shows a warning dialog whose button runs
 * EmptyResultTask on the activity.
 */
package com.belrito.base.activity;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.R;

import app.alerts.AlertDialogHelper;
import app.task.ReviewUpdateTask;
import app.tasks.EmptyResultTask;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.model.PreviewAuthResponseDto;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The store preview login of a scanned QR code: the backend's answer (preview token, app key, app
 * id, store, image, preview configuration) is saved and the preview opened (ReviewUpdateTask kind
 * 11); a code the backend refuses shows a warning and scanning goes on.
 */
public class ScanActivity$PreviewAuthCallback implements ApiCallback<PreviewAuthResponseDto> {
    public final ScanActivity this$0;

    public ScanActivity$PreviewAuthCallback(ScanActivity activity) {
        this.this$0 = activity;
    }

    /** Sends the QR code's preview code to the backend; the progress view shows until the answer. */
    public static void start(ScanActivity activity, String code) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        ScanActivity$PreviewAuthCallback callback = new ScanActivity$PreviewAuthCallback(activity);
        try {
            AuthenticationEndpointsApi api = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            // Every request carries a fresh random UUID as its request-id header.
            api.a.b.put("x-shopney-request-id", UUID.randomUUID().toString());
            api.previewAuthenticateAsync(code, callback);
        } catch (ApiException e) {
            // A failure while sending reuses onFailure with the exception's code and no headers,
            // so the progress is hidden on this path too.
            callback.onFailure(e, e.getCode(), null);
        }
    }

    @Override
    public void onSuccess(PreviewAuthResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
        // The answer is processed on the UI thread, whatever thread delivered it.
        this$0.runOnUiThread(new ReviewUpdateTask(this, result));
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        this$0.runOnUiThread(() -> {
            this$0.progressLayout.setVisibility(View.GONE);
            new AlertDialogHelper(this$0).showWarningDialog(this$0.getString(R.string.ann_error_has_occured),
                    this$0.getString(R.string.button_title_ok).toUpperCase(), new EmptyResultTask(this$0), false);
        });
    }
}
