/*
 * Returns a scan result without showing a camera. If the launching Intent carries a code under
 * Intents.Scan.RESULT, the screen finishes at once with RESULT_OK and an Intent holding that code
 * and its format. Otherwise it shows a no-code message with a back button and sets no result.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belrito.R;
import com.google.zxing.client.android.Intents;

import app.callback.ViewClickHandler;

/**
 * Stand-in for the barcode scanner's portrait capture screen: the camera is a device this build
 * does not drive, so the code "read" is the one the caller's Intent carries (Intents.Scan.RESULT,
 * with its format). It is returned as the scanner returns a read, for IntentIntegrator's
 * parseActivityResult; without one the screen says so and back closes it with no result.
 */
public class CaptureActivityPortrait extends BelritoBaseActivity {
    public static int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(Intents.Scan.RESULT);
        if (!TextUtils.isEmpty(code)) {
            Intent result = new Intent(Intents.Scan.ACTION);
            result.putExtra(Intents.Scan.RESULT, code);
            String format = getIntent().getStringExtra(Intents.Scan.RESULT_FORMAT);
            // A missing format defaults to "QR_CODE", so the caller always receives a non-null
            // format with the code.
            result.putExtra(Intents.Scan.RESULT_FORMAT, format != null ? format : "QR_CODE");
            setResult(RESULT_OK, result);
            finish();
            // Returning here keeps onCreate from reaching setContentView, so no layout is inflated
            // for a screen that is already finishing.
            return;
        }
        setContentView(R.layout.activity_scan);
        ((TextView) findViewById(R.id.scan_message)).setText(R.string.scan_no_code);
        findViewById(R.id.scan_back).setOnClickListener(new ViewClickHandler(this));
    }
}
