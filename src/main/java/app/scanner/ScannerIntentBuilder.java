/*
 * Collects the scan options in public fields. On initiateScan() it copies them onto a new
 * IntentIntegrator and starts the scan. parseResult turns the returned result into a ScanResult.
 */
package app.scanner;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the barcode scanner through zxing's IntentIntegrator with the capture screen and the extra
 * options set as fields, as the search screen sets them. The read comes back to the activity's
 * onActivityResult (IntentIntegrator.REQUEST_CODE).
 */
public class ScannerIntentBuilder {
    public final Activity activity;
    /**
     * Optional. When it is null, the integrator keeps its own capture screen.
     */
    public Class<?> captureActivity;
    /**
     * Each entry becomes one extra of the scan. A HashMap does not keep order, so the extras are
     * added in no fixed order.
     */
    public final Map<String, Object> moreExtras = new HashMap<>();

    public ScannerIntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public void initiateScan() {
        // A fresh integrator is made for each call, so options changed afterwards apply only to
        // the next scan.
        IntentIntegrator integrator = new IntentIntegrator(activity);
        if (captureActivity != null) {
            integrator.setCaptureActivity(captureActivity);
        }
        for (Map.Entry<String, Object> extra : moreExtras.entrySet()) {
            integrator.addExtra(extra.getKey(), extra.getValue());
        }
        integrator.initiateScan();
    }

    /** Reads a scan that came back through an ActivityResult launcher; contents is null when cancelled. */
    public static ScanResult parseResult(int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        // A null result and a result without contents both give a ScanResult whose contents are
        // null.
        return new ScanResult(result != null ? result.getContents() : null);
    }
}
