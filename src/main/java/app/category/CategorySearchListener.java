/*
 * Forwards a changed search configuration from the sort or filter picker to the category fragment,
 * always through a TaskRunnable run on the activity's UI thread.
 */
package app.category;

import androidx.fragment.app.FragmentActivity;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.alerts.TaskRunnable;
import model.SearchConfig;

/**
 * Hears the sort or filter configuration chosen for a category's product list and hands it to the
 * list on the UI thread (TaskRunnable kind 4), which then loads again from its first page.
 */
public final class CategorySearchListener {
    public final Theme1CategoryFragment fragment;

    public CategorySearchListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSearchConfigChanged(SearchConfig searchConfig) {
        FragmentActivity activity = fragment.getActivity();
        // Once the fragment is detached, getActivity is null and the change is dropped rather than
        // queued.
        if (activity != null) {
            activity.runOnUiThread(new TaskRunnable(this, searchConfig));
        }
    }
}
