package fragmenttasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

/** When the slide-out ends, the bottom bar is gone and may slide in or out again. */
public final class PageBarHideListener extends AnimatorListenerAdapter {
    public final CommonPageFragment fragment;

    public PageBarHideListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.bottomBar.setVisibility(View.GONE);
        fragment.toolbarHiding = false;
    }
}
