/*
 * Resets a profile field's label to the gray text color, and its container to the color_27
 * background, whenever the field gains focus. Losing focus leaves the colors unchanged.
 */
package app.callbacks2;

import android.view.View;
import android.widget.FrameLayout;

import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.view.BelritoTextView;

import resources.R;

public class EditProfileFocusListener implements View.OnFocusChangeListener {

    public final CommonEditProfileFragment fragment;
    /**
     * The label and container recolored here are fixed at construction, so each field needs its
     * own listener instance.
     */
    public final BelritoTextView label;
    public final FrameLayout container;

    public EditProfileFocusListener(CommonEditProfileFragment commonEditProfileFragment, BelritoTextView belritoTextView, FrameLayout frameLayout) {
        this.fragment = commonEditProfileFragment;
        this.label = belritoTextView;
        this.container = frameLayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Restores the normal colors of a field that was marked as invalid.
        if (hasFocus) {
            // Colors are looked up from the fragment's resources on every focus gain, so the
            // fragment must be attached when this runs.
            label.setTextColor(fragment.getResources().getColor(R.color.base_gray_text_color));
            container.setBackgroundColor(fragment.getResources().getColor(R.color.color_27));
        }

    }
}
