/*
 * Packs a deferred step into a Runnable so it can be posted and run later. Each constructor fixes
 * kind, stores its receiver in target and stores its number in arg. run casts target back
 * according to kind and acts on it. Kind 1 ends a message screen request, kind 2 forwards a late
 * load count to a loader, and any other kind selects a page on a product detail screen.
 */
package app.dispatch2;

import android.view.View;

import app.alerts.AlertDialogHelper;
import app.shop.api.ProductLoader;

import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import listeners.ActivityClickListener;
import com.belrito.R;

/**
 * Runs one of several deferred operations; the constructor used picks which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * 1 is a message screen result, 2 is a loader delivery, and any other value
     * switches a product detail page.
     */
    public final int kind;
    /**
     * Its type always matches kind, because each constructor sets the two together.
     */
    public final Object target;
    /**
     * Holds the status code for kind 1, the delivery count for kind 2 and the page index for kind
     * 3.
     */
    public final int arg;

    public DispatchRunnable(MessageScreenActivity act, int status) {
        this.kind = 1; this.target = act; this.arg = status;
    }
    public DispatchRunnable(ProductLoader loader, int count) {
        this.kind = 2; this.target = loader; this.arg = count;
    }
    public DispatchRunnable(Theme1ProductDetailActivity d, int pos) {
        this.kind = 3; this.target = d; this.arg = pos;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MessageScreenActivity act = (MessageScreenActivity) target;
                int status = arg;
                // The loading view is hidden before either outcome is handled.
                act.loadingView.setVisibility(View.GONE);
                // A 404 status goes to AppUtils.handleNotFound. Any other status re-enables the
                // action view and shows a warning dialog whose try-again button is handled by
                // ActivityClickListener with code 1.
                if (status == 404) {
                    AppUtils.handleNotFound(act);
                } else {
                    act.actionView.setEnabled(true);
                    new AlertDialogHelper(act).showErrorDialog(
                            act.getString(R.string.alert_title_warning).toUpperCase(),
                            act.getString(R.string.ann_error_has_occured),
                            act.getString(R.string.application_alert_button_title_try_again).toUpperCase(),
                            new ActivityClickListener(act, 1), true);
                }
                break;
            }
            case 2: {
                ProductLoader loader = (ProductLoader) target;
                int deliverCount = arg;
                // The count is passed through unchanged.
                loader.onLateLoaded(deliverCount);
                break;
            }
            // Every kind other than 1 and 2 lands here, so the target must be a
            // Theme1ProductDetailActivity.
            default: {
                Theme1ProductDetailActivity d = (Theme1ProductDetailActivity) target;
                // arg becomes the pager's current item; for example, 2 selects the third page.
                d.viewPager.setCurrentItem(arg);
                break;
            }
        }
    }
}
