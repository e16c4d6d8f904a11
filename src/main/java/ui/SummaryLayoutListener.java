/*
 * Runs as a global layout listener and waits until the summary row has a real width. It then adds
 * the row's horizontal padding to each visible child's natural width. When that sum is wider than
 * the row, it switches the row to vertical.
 */
package ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * The product screen's summary row (price, sale price, rating): once laid out, when its parts
 * do not fit side by side it stacks them, and it stops listening.
 */
public final class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Activity activity;

    public SummaryLayoutListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View view = activity.findViewById(com.belrito.R.id.summaryLy);
        // Before the first layout the width is 0, so the listener stays registered and tries again
        // on the next pass.
        if (!(view instanceof LinearLayout) || view.getWidth() == 0) {
            return;
        }
        LinearLayout summary = (LinearLayout) view;
        // The listener is removed before measuring so that it runs only once; the orientation
        // change starts a new layout that would otherwise call it again.
        summary.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int used = summary.getPaddingLeft() + summary.getPaddingRight();
        for (int i = 0; i < summary.getChildCount(); i++) {
            View child = summary.getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // UNSPECIFIED lets each child report its natural width. E.g. padding 32 and
                // children of 200 and 180 give 412, which stacks them in a 400-pixel row.
                child.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                used += child.getMeasuredWidth();
            }
        }
        if (used > summary.getWidth()) {
            summary.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
