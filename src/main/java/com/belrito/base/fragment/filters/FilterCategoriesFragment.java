/*
 * Changes three things in the shared list facet: one value at a time, the type "collection" for
 * every chosen value, and a clear button handled by a ViewClickHandler holding this fragment.
 * Loading values and saving the choice on pause are inherited.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import app.callback.ViewClickHandler;

/**
 * The collection facet: one collection chosen, sent as a "collection" filter (the search's
 * collection scope). Clear drops all the screen's filters, since they depend on the collection.
 */
public class FilterCategoriesFragment extends FilterListTypeFragment {
    public static int requestCode;

    @Override
    protected View.OnClickListener clearListener() {
        return new ViewClickHandler(this);
    }

    @Override
    protected boolean singleChoice() {
        return true;
    }

    @Override
    protected String filterType() {
        return "collection";
    }
}
