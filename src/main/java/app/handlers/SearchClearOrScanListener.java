/*
 * Handles clicks on the search screen: mode 0 clears every search choice and reruns the search,
 * and any other mode opens the barcode scanner. Clearing sets the category, the filters and the
 * sort key to null, puts the default text back on the filter label, and blanks the sort label, the
 * count label and the query. It then calls applyFilters so the results match the cleared state.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.IntegrationSearchFilterActivity;

import java.util.Objects;

import app.scanner.ScannerIntentBuilder;

public final class SearchClearOrScanListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = this.activity;
                integrationSearchFilterActivity.mCategoryId = null;
                integrationSearchFilterActivity.mSelectedFilters = null;
                integrationSearchFilterActivity.mFilterTv.setText(integrationSearchFilterActivity.getString(com.belrito.R.string.search_filter_text_filter));
                integrationSearchFilterActivity.mSortTv.setText("");
                integrationSearchFilterActivity.mFilterCountTv.setText("");
                integrationSearchFilterActivity.mSelectedSortKey = null;
                // Passing false sets the empty query without submitting it, and applyFilters below
                // reloads the results.
                integrationSearchFilterActivity.mSearchView.setQuery("", false);
                integrationSearchFilterActivity.applyFilters();
                return;
            default:
                IntegrationSearchFilterActivity integrationSearchFilterActivity2 = this.activity;
                int i = IntegrationSearchFilterActivity.REQUEST_CODE;
                Objects.requireNonNull(integrationSearchFilterActivity2);
                ScannerIntentBuilder scannerIntentBuilder = new ScannerIntentBuilder(integrationSearchFilterActivity2);
                // The scanner uses the portrait capture activity with orientation left unlocked.
                // initiateScan comes last, after the builder is configured.
                scannerIntentBuilder.captureActivity = CaptureActivityPortrait.class;
                scannerIntentBuilder.moreExtras.put("SCAN_ORIENTATION_LOCKED", Boolean.FALSE);
                scannerIntentBuilder.initiateScan();
                return;
        }
    }

    public SearchClearOrScanListener(IntegrationSearchFilterActivity integrationSearchFilterActivity, int i) {
        this.mode = i;
        this.activity = integrationSearchFilterActivity;
    }

    public final int mode;
    public final IntegrationSearchFilterActivity activity;
}
