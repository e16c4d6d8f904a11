/*
 * resumeScanning reads the code from the Intents.Scan.RESULT extra of the opening Intent. With no
 * code it shows the scan title; in preview mode it starts the preview sign-in; otherwise it opens
 * CommonSearchFilterActivity with the code as scan_result and closes. savePreview and openPreview
 * are static helpers that write the sign-in's answer to shared preferences and replace this screen
 * with the preview page. The static active flag follows onResume and onPause.
 */
package com.belrito.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.google.zxing.client.android.Intents;

/**
 * The scan screen. The camera is a device this build does not drive: the code read is the one
 * the opening Intent carries (Intents.Scan.RESULT). In preview mode the code is a shop preview
 * code, sent to the preview sign-in (ScanActivity$PreviewAuthCallback, which answers through
 * savePreview/openPreview, the preview web page); otherwise the code is searched for in the search screen.
 */
public class ScanActivity extends BelritoBaseActivity {
    /** Whether a scan screen is showing. */
    public static boolean active;
    /** Whether codes read are shop preview codes: in the preview build. */
    public static boolean previewMode = !AppUtils.isLiveEnvironment();

    /**
     * Shown by the preview sign-in while it waits. It is hidden on failure and whenever
     * resumeScanning runs.
     */
    public View progressLayout;
    public String previewStore;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        progressLayout = findViewById(R.id.scan_progress_layout);
        message = findViewById(R.id.scan_message);
        findViewById(R.id.scan_back).setOnClickListener(v -> onBackPressed());
        resumeScanning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so it is true only while a scan screen is in the
        // foreground.
        active = true;
    }

    @Override
    protected void onPause() {
        active = false;
        super.onPause();
    }

    public Context getActivityContext() {
        // Returns null once the screen is finishing, so a caller can tell that the screen is
        // closing.
        return isFinishing() ? null : this;
    }

    /** Reads the code again (after an error) and handles it. */
    public void resumeScanning() {
        // Hidden first because this also runs after a failed sign-in, when the progress may still
        // be showing.
        progressLayout.setVisibility(View.GONE);
        String code = getIntent().getStringExtra(Intents.Scan.RESULT);
        // The extra comes from the same Intent each time, so calling this again reads the same
        // code.
        if (TextUtils.isEmpty(code)) {
            message.setText(R.string.scan_title);
            return;
        }
        if (previewMode) {
            ScanActivity$PreviewAuthCallback.start(this, code);
            return;
        }
        Intent search = new Intent(this, CommonSearchFilterActivity.class);
        search.putExtra("cornerType", "TYPE1");
        search.putExtra("scan_result", code);
        startActivity(search);
        // finish removes the scan screen, so going back from the search does not return here.
        finish();
    }

    /** Keeps the preview sign-in's answer: access token, shop address, name, logo and store. */
    public static void savePreview(ScanActivity activity, String accessToken, String shopUrl, String shopName, String logoUrl, String store) {
        // apply writes the values asynchronously; later reads through the same preferences object
        // see them at once.
        BelritoApplication.instance.preferences.edit()
                .putString("previewAccessToken", accessToken)
                .putString("previewShopUrl", shopUrl)
                .putString("previewShopName", shopName)
                .putString("previewLogoUrl", logoUrl)
                .putString("previewStore", store)
                .apply();
    }

    /** Opens the previewed shop's web address in the preview web page, in place of the scan screen. */
    public static void openPreview(ScanActivity activity, String shopUrl, String shopName) {
        // Only the shop address is passed on, as the url extra, and finish drops the scan screen
        // from the back stack.
        activity.startActivity(new Intent(activity, CommonPreviewWebViewActivity.class).putExtra("url", shopUrl));
        activity.finish();
    }
}
