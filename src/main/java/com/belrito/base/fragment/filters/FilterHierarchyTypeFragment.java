/*
 * Changes the list facet in three ways: one value at a time, a back button handled by a
 * ViewClickHandler, and a clear that empties only the shown choice and redraws the rows. The
 * host's filters change only when onPause writes the now-empty choice. The filter type still comes
 * from the facet's own "type".
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import app.callback.ViewClickHandler;

/** A hierarchy facet ("Parent > Child" values): one level value chosen; back leaves it. */
public class FilterHierarchyTypeFragment extends FilterListTypeFragment {
    public static int requestCode;

    @Override
    protected View.OnClickListener backListener() {
        return new ViewClickHandler(this);
    }

    @Override
    protected View.OnClickListener clearListener() {
        return v -> {
            selectedValues.clear();
            recyclerView.getAdapter().notifyDataSetChanged();
        };
    }

    @Override
    protected boolean singleChoice() {
        return true;
    }
}
