/*
 * Reports the end of a quick add made from the bottom sheet by handing a task built from this
 * callback to the main looper. Any work on the sheet's views therefore runs on the UI thread. The
 * callback keeps a reference to the sheet it was made for.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import app.shop.api.ResultCallback;

/**
 * The outcome of a quick add from the bottom sheet: on the main thread the sheet's overlay fades
 * out (androidx.constraintlayout.helper.widget.a_2 kind 23).
 */
public final class QuickAddCallback implements ResultCallback {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddCallback(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... extras) {
        // The task is posted rather than run, which keeps it on the main looper whichever thread
        // delivers the result; success and extras are not read.
        new Handler(Looper.getMainLooper()).post(new androidx.constraintlayout.helper.widget.a_2(this));
    }
}
