package app.dispatch2;

import android.util.Log;
import android.view.View;

import app.alerts.AlertDialogHelper;
import app.shop.api.ProductLoader;

import com.google.android.exoplayer2.AudioFocusManager;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import listeners.ActivityClickListener;
import com.belrito.R;

import java.util.Objects;

/**
 * Runs one of several deferred operations; the constructor used picks which one.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * 0 is audio focus, 1 is a message screen result, 2 is a loader delivery, and any other value
     * switches a product detail page.
     */
    public final int kind;
    public final Object target;
    public final int arg;

    public DispatchRunnable(AudioFocusManager.a_2 listener, int focusChange) {
        this.kind = 0; this.target = listener; this.arg = focusChange;
    }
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
            case 0: {
                AudioFocusManager.a_2 listener = (AudioFocusManager.a_2) target;
                AudioFocusManager f = listener.this$0;
                int focusChange = arg;
                AudioFocusManager af = f;
                Objects.requireNonNull(af);
                // Android focus codes: -3 transient loss with ducking, -2 transient loss, -1 loss,
                // 1 gain. Any other value is only logged.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            // 38 is only the builder's starting capacity; longer text still fits.
                            Log.w("AudioFocusManager", new StringBuilder(38).append("Unknown focus change type: ").append(focusChange).toString());
                        } else {
                            af.d(1);
                            af.b(1);
                        }
                    } else {
                        af.b(-1);
                        af.a();
                    }
                } else if (focusChange == -2 || (af.d != null && af.d.a == 1)) {
                    af.b(0);
                    af.d(2);
                } else {
                    af.d(3);
                }
                break;
            }
            case 1: {
                MessageScreenActivity act = (MessageScreenActivity) target;
                int status = arg;
                // The loading view is hidden for every status. A 404 goes to not-found handling
                // and leaves the action view disabled.
                act.loadingView.setVisibility(View.GONE);
                if (status == 404) {
                    AppUtils.handleNotFound(act);
                } else {
                    // The action view is re-enabled before the dialog so the user can act again.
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
                loader.onLateLoaded(deliverCount);
                break;
            }
            // Every kind other than 0, 1 and 2 lands here, so the target must be a
            // Theme1ProductDetailActivity.
            default: {
                Theme1ProductDetailActivity d = (Theme1ProductDetailActivity) target;
                d.viewPager.setCurrentItem(arg);
                break;
            }
        }
    }
}
