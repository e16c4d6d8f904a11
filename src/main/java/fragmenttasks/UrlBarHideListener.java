/*
 * Finishes the bottom bar's slide-out by removing the bar from layout and clearing the fragment's
 * toolbarHiding flag.
 */
package fragmenttasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

/** When the slide-out ends, the bottom bar is gone and may slide in or out again (also PageBarHideListener). */
public class UrlBarHideListener extends AnimatorListenerAdapter {
    public final CommonUrlFragment fragment;

    public UrlBarHideListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the bar stops taking up layout space.
        fragment.bottomBar.setVisibility(View.GONE);
        // Cleared last, so the flag only drops once the bar is already gone.
        fragment.toolbarHiding = false;
    }
}
