/*
 * Click handler for the search and filter screen, with two actions chosen by mode. Mode 0 posts a
 * FilterEvent on the default EventBus: CATEGORY when the activity holds categories, SEARCH
 * otherwise. Any other mode moves focus to the search container. Then, only when there are results
 * or a typed query, it shows section 2 and hides the keyboard.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.util.AppUtils;

import app.filterevents.FilterEvent;
import app.model.Category;

import java.util.ArrayList;

public final class SearchFilterActionListener implements View.OnClickListener {
    public final int mode;
    public final CommonSearchFilterActivity activity;

    public SearchFilterActionListener(CommonSearchFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ArrayList<Category> categories = this.activity.categories;
                // A null category list is treated like an empty one, and both post the SEARCH
                // event.
                if (categories == null || categories.size() <= 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent("SEARCH"));
                    return;
                } else {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new FilterEvent("CATEGORY"));
                    return;
                }
            default:
                CommonSearchFilterActivity searchActivity = this.activity;
                // Focus is requested before the check below, so it moves even when the click then
                // does nothing more.
                searchActivity.searchContainer.requestFocus();
                ArrayList<Object> results = searchActivity.searchResults;
                // Only switch sections when there are results or a typed query
                if ((results == null || results.size() <= 0) && (searchActivity.searchView.getQuery() == null || searchActivity.searchView.getQuery().length() <= 0)) {
                    return;
                }
                searchActivity.showSection((short) 2);
                AppUtils.hideKeyboard(searchActivity);
                return;
        }
    }
}
