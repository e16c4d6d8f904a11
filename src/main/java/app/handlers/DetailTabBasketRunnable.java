/*
 * Finishes an add-to-basket attempt on the product detail screen, hiding the progress view first
 * in both outcomes. On success it adds the item to the app basket, posts a BasketChangedEvent on
 * the default EventBus, and opens the activity resolved for the key "basket". On failure it hands
 * the title, handle and position back to the activity's onAddToBasketFailed.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.BasketChangedEvent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.util.AppUtils;

public final class DetailTabBasketRunnable implements Runnable {

    public final DetailTabDescriptionActivity activity;
    public final boolean success;
    public final String handle;
    public final String title;
    public final int position;

    public DetailTabBasketRunnable(DetailTabDescriptionActivity activity, boolean success, String handle, String title, int position) {
        this.activity = activity;
        this.success = success;
        this.handle = handle;
        this.title = title;
        this.position = position;
    }

    @Override
    public final void run() {
        DetailTabDescriptionActivity activity = this.activity;
        boolean success = this.success;
        String handle = this.handle;
        String title = this.title;
        int position = this.position;
        // Hiding the spinner before the branch means neither outcome can leave it showing.
        activity.getProgressView().setVisibility(View.GONE);
        if (success) {
            // The quantity is always 1, and the handle is first converted with
            // AppUtils.toVariantId.
            BelritoApplication.instance.addToBasket(AppUtils.toVariantId(handle), 1);
            EventBus.getDefault().post(new BasketChangedEvent());
            activity.startActivity(new Intent(activity.getActivityContext(), AppUtils.getActivityClass("basket", false)));
        } else {
            activity.onAddToBasketFailed(title, handle, position);
        }
    }
}
