/*
 * Restyles a review form field when it gains focus: the title text takes one color and the field's
 * border takes the base divider color. Variant 0 paints a FrameLayout's background, while variant
 * 1 applies a one-unit stroke to a Drawable through AppUtils. Losing focus changes nothing here.
 */
package app.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.util.AppUtils;
import resources.R;

public final class ReviewFocusListener implements View.OnFocusChangeListener {
    public final int variant;
    public final CommonCreateReviewListActivity activity;
    public final BelritoTextView titleView;
    /**
     * Either a FrameLayout or a Drawable, matching variant; onFocusChange casts it on that basis.
     */
    public final Object target;

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoTextView titleView, Drawable drawable) {
        this.variant = 1;
        this.activity = activity;
        this.titleView = titleView;
        this.target = drawable;
    }

    public ReviewFocusListener(CommonCreateReviewListActivity activity, BelritoTextView titleView, FrameLayout frame) {
        this.variant = 0;
        this.activity = activity;
        this.titleView = titleView;
        this.target = frame;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (variant) {
            case 0:
                {
                    FrameLayout frame = (FrameLayout) this.target;
                    if (hasFocus) {
                        // Colors are read from the activity's resources on each focus gain, not
                        // cached.
                        titleView.setTextColor(activity.getResources().getColor(R.color.color_59));
                        frame.setBackgroundColor(activity.getResources().getColor(R.color.base_divider));
                    }
                    return;
                }
            default:
                {
                    Drawable drawable = (Drawable) this.target;
                    if (hasFocus) {
                        titleView.setTextColor(activity.getResources().getColor(R.color.color_59));
                        // The last argument, 1, is the stroke width passed to AppUtils.
                        AppUtils.setStrokeColor(activity, drawable, activity.getResources().getColor(R.color.base_divider), 1);
                    }
                    return;
                }
        }
    }
}
