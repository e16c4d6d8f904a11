/*
 * Only the clear button, single choice and the fixed type differ from FilterListTypeFragment;
 * loading the values, the keys and saving on pause are inherited.
 */
package com.belrito.base.fragment.filters;

import android.view.View;

import app.callback.ViewClickHandler;

/** The rating facet: one rating range chosen, sent as a review_ratings filter. */
public class FilterRatingTypeFragment extends FilterListTypeFragment {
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
        return "review_ratings";
    }
}
