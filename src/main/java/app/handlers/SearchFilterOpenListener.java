/*
 * Handles clicks on the search screen: mode 0 opens CommonFiltersActivity with the current search
 * state, and any other mode goes back. The category id, the selected filters, the query and the
 * sort key go as intent extras, each only when present. The last response object is stored as a
 * string in the application's preferences, or removed when absent, so no older value is left
 * there.
 */
package app.handlers;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

import model.SearchConfig;
import search.FilterOption;

public final class SearchFilterOpenListener implements View.OnClickListener {

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                IntegrationSearchFilterActivity integrationSearchFilterActivity = this.activity;
                int i = IntegrationSearchFilterActivity.REQUEST_CODE;
                Objects.requireNonNull(integrationSearchFilterActivity);
                Intent intent = new Intent(integrationSearchFilterActivity, CommonFiltersActivity.class);
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.mCategoryId)) {
                    intent.putExtra("categoryId", integrationSearchFilterActivity.mCategoryId);
                }
                ArrayList<FilterOption> arrayList = integrationSearchFilterActivity.mSelectedFilters;
                if (arrayList != null) {
                    intent.putExtra("selectedFilterList", arrayList);
                }
                if (integrationSearchFilterActivity.mResponseObject != null) {
                    // apply() writes to disk in the background, but the in-memory preferences
                    // already hold the change when the filter screen starts.
                    BelritoApplication.instance.preferences.edit().putString("responseObject", integrationSearchFilterActivity.mResponseObject.toString()).apply();
                } else {
                    BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
                }
                // The query is sent only when the search view holds text, and it is sent as a
                // String.
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.mSearchView.getQuery())) {
                    intent.putExtra("query", integrationSearchFilterActivity.mSearchView.getQuery().toString());
                }
                SearchConfig searchConfig = integrationSearchFilterActivity.mSelectedSortKey;
                if (searchConfig != null) {
                    intent.putExtra("selectedSortKey", searchConfig);
                }
                // This put reuses the key from the first one and replaces it, so the extra the
                // filter screen receives is the id after AppUtils.encodeCategoryId.
                if (!TextUtils.isEmpty(integrationSearchFilterActivity.mCategoryId)) {
                    intent.putExtra("categoryId", AppUtils.encodeCategoryId(integrationSearchFilterActivity.mCategoryId));
                }
                // Request code 100 identifies this launch when the result comes back to the
                // activity.
                integrationSearchFilterActivity.startActivityForResult(intent, 100);
                return;
            default:
                IntegrationSearchFilterActivity integrationSearchFilterActivity2 = this.activity;
                int i2 = IntegrationSearchFilterActivity.REQUEST_CODE;
                integrationSearchFilterActivity2.onBackPressed();
                return;
        }
    }

    public SearchFilterOpenListener(IntegrationSearchFilterActivity integrationSearchFilterActivity, int i) {
        this.mode = i;
        this.activity = integrationSearchFilterActivity;
    }

    public final int mode;
    public final IntegrationSearchFilterActivity activity;
}
