/*
 * One Runnable type covers three deliveries, told apart by kind, which only the public
 * constructors set to 0, 1 or 2. target and value hold either a callback and its payload or a
 * fragment and arguments. The casts in run depend on kind matching what the constructor stored.
 */
package app.handlers;

import java.util.ArrayList;

import app.alerts.AppSettings;
import app.callbacks2.ShippingErrorRunnable;
import app.callbacks2.ShippingUiRunnable;
import app.model.PageItem;
import app.shop.api.ResultCallback;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Hands a result on to the main thread; the constructor picks the kind. Kind 0: translated items,
 * kind 1: a translated page, both stored and then given to the caller's callback as they are now.
 * Kind 2: a shipping-step request, which leaves the form's loading state or shows the error.
 */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final boolean success;
    public final Object[] results;
    public final Object target;
    public final Object value;

    public CallbackRunnable(boolean success, Object[] results, ResultCallback callback, ArrayList items) {
        this(0, success, results, callback, items);
    }

    public CallbackRunnable(boolean success, Object[] results, ResultCallback callback, PageItem page) {
        this(1, success, results, callback, page);
    }

    /**
     * The argument order differs from the private constructor's: arguments becomes value, and
     * results stays results.
     */
    public CallbackRunnable(CommonShippingFragment fragment, boolean success, Object[] arguments, Object[] results) {
        this(2, success, results, fragment, arguments);
    }

    private CallbackRunnable(int kind, boolean success, Object[] results, Object target, Object value) {
        this.kind = kind;
        this.success = success;
        this.results = results;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Kinds 0 and 1 report true to the callback whatever success holds, and any kind above 1
        // is handled as the shipping case.
        switch (kind) {
            case 0: {
                // A failed translation leaves the items untranslated; they are still shown.
                ArrayList items = (ArrayList) value;
                // Saving comes before the callback, so the callback runs with items already handed
                // to AppSettings.
                AppSettings.saveItems(items);
                ((ResultCallback) target).onResult(true, items);
                break;
            }
            case 1: {
                PageItem page = (PageItem) value;
                AppSettings.savePage(page);
                ((ResultCallback) target).onResult(true, page);
                break;
            }
            default: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // A detached fragment gets no UI change, as there is no activity to show it.
                if (fragment.getActivity() == null) {
                    return;
                }
                if (success) {
                    // Success goes to ShippingUiRunnable kind 4. A failure goes through
                    // ShippingErrorRunnable with code 2, so without a String message the generic
                    // error text shows.
                    new ShippingUiRunnable(fragment, 4).run();
                } else {
                    new ShippingErrorRunnable(fragment, results, 2).run();
                }
                break;
            }
        }
    }
}
