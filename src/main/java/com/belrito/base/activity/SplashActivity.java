/*
 * Launch screen. onCreate reads the deep-link and push extras, builds a ProductLoader with them
 * and with this activity as its listener, and starts it. The loader reports back through
 * CheckoutListener: onPrepared shows the progress, onLoad runs a DefaultYesRunnable for the
 * loader's callback, and onError offers a no-connection or error dialog whose retry runs a
 * ConfirmYesRunnable. showStoreSelection opens the store list for a result, and onCancel closes
 * the screen. A store chosen there starts the same loader again, while leaving the list without
 * one finishes this screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.alerts.AlertDialogHelper;
import app.alerts.CheckoutListener;
import app.alerts.ResultCallback;
import app.handlers.ConfirmYesRunnable;
import app.handlers.DefaultYesRunnable;
import app.shop.api.ProductLoader;

import com.belrito.R;
import com.belrito.base.util.AppUtils;

/**
 * The launcher: runs the app's start-up (ProductLoader) with the deep-link extras it was opened
 * with, shows the start-up errors with a retry, lets the user choose a store when the app has
 * several, and hands over to the main screen once everything is loaded.
 */
public class SplashActivity extends BelritoBaseActivity implements CheckoutListener {
    /**
     * Request code of the store list; onActivityResult acts only on results with this code.
     */
    public static final int REQUEST_STORE_SELECTION = 4100;

    /**
     * Kept so a store-selection result can start the same loader, with the extras read in
     * onCreate, again.
     */
    public ProductLoader loader;
    public View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progress = findViewById(R.id.splash_progress);
        Intent intent = getIntent();
        // The loader reads the push flag when it opens the main screen, so it always gets one.
        Boolean pushEnabled = intent.getBooleanExtra("pushEnabled", false);
        // The notification id is stored on the application only when the push flag is set;
        // otherwise any earlier value stays.
        if (pushEnabled) com.belrito.BelritoApplication.instance.pushNotificationId = intent.getStringExtra("notificationId");
        loader = new ProductLoader(this, getString(R.string.app_key),
                intent.getStringExtra("productId"),
                intent.getStringExtra("productHandle"),
                intent.getStringExtra("categoryId"),
                intent.getStringExtra("collectionHandle"),
                intent.getBooleanExtra("loginRedirect", false),
                intent.getBooleanExtra("registerRedirect", false),
                intent.getBooleanExtra("cartRedirect", false),
                intent.getStringExtra("page"),
                intent.getStringExtra("blogHandle"),
                intent.getStringExtra("blogArticleHandle"),
                intent.getStringExtra("shopifyProductId"),
                intent.getStringExtra("shopifyVariantId"),
                pushEnabled,
                intent.getBooleanExtra("abandonCart", false),
                this);
        loader.start();
    }

    /** Every load is in: the loader opens the main screen. */
    @Override
    public void onLoad(ResultCallback checkout) {
        // runOnUiThread runs the hand-over at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new DefaultYesRunnable(checkout, 0));
    }

    /** A start-up step failed: the error (or no-connection) dialog offers to run the start-up again. */
    @Override
    public void onError(ProductLoader bootstrap, Exception exception, int currentStepNumber, ResultCallback skipBackPress) {
        // The authenticate answer's thread reports a server error here too.
        runOnUiThread(() -> {
            // No dialog is shown on a screen that is already finishing.
            if (isFinishing()) {
                return;
            }
            progress.setVisibility(View.GONE);
            // The start-up runs again; it shows the progress itself (onPrepared).
            Runnable retry = new ConfirmYesRunnable(skipBackPress, 0);
            // Connectivity decides which dialog appears; both dialogs get the same retry.
            if (!AppUtils.isOnline(this)) {
                new AlertDialogHelper(this).showNoInternetDialog(retry, false, null);
            } else {
                new AlertDialogHelper(this).showErrorDialog(getString(R.string.application_alert_title_an_error_occurred),
                        getString(R.string.ann_error_has_occured), getString(R.string.application_alert_button_title_try_again),
                        retry, false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onPrepared() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStoreSelection() {
        // Called from the authenticate answer's thread.
        runOnUiThread(() -> {
            // The progress is hidden while the store list shows; a chosen store shows it again in
            // onActivityResult.
            progress.setVisibility(View.GONE);
            startActivityForResult(new Intent(this, CommonMultiStoreListActivity.class), REQUEST_STORE_SELECTION);
        });
    }

    @Override
    public void onUpdateRequired() {
        progress.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STORE_SELECTION) {
            // With a store chosen the start-up runs again for that store; without one the app closes.
            if (resultCode == RESULT_OK) {
                progress.setVisibility(View.VISIBLE);
                // start runs again on the same ProductLoader instance, so the deep-link extras
                // apply to the second run too.
                loader.start();
            } else {
                finish();
            }
        }
    }
}
