/*
 * A Runnable that performs one of three deferred jobs, picked by whichever constructor was used:
 * dismissing a dialog, finishing a checkout, or rebuilding the main menu. The kind field selects
 * the branch in run, and target is cast back to the matching type.
 */
package app.alerts;

import androidx.appcompat.app.AlertDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;

import java.util.Objects;

import app.menu.MenuAdapter;
import app.model.MenuItem;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(AlertDialog dialog) {
        this.kind = 0;
        this.target = dialog;
    }

    public DeferredAction(Theme1MainActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public DeferredAction(CheckoutWebViewClient checkoutWebClient) {
        this.kind = 1;
        this.target = checkoutWebClient;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            // Clears the checkout id and the cart, then shows the order success dialog with a
            // DelayedTask to run on dismiss. After that, the client is flagged as done.
            case 1:
                CheckoutWebViewClient checkoutWebClient = (CheckoutWebViewClient) this.target;
                int i = CheckoutWebViewClient.STATE_IDLE;
                Objects.requireNonNull(checkoutWebClient);
                AppUtils.setCheckoutId(null);
                BelritoApplication.instance.clearCart();
                new AlertDialogHelper(checkoutWebClient.activity).showOrderSuccessDialog(new DelayedTask(checkoutWebClient, 1));
                checkoutWebClient.isCheckoutDone = true;
                return;
            // Reached for kind 2, the activity constructor. menuItems must be non-empty, because
            // get(0) throws IndexOutOfBoundsException on an empty list.
            default:
                Theme1MainActivity theme1MainActivity = (Theme1MainActivity) this.target;
                int defaultState = Theme1MainActivity.DEFAULT_STATE;
                Objects.requireNonNull(theme1MainActivity);
                MenuAdapter adapter = new MenuAdapter(theme1MainActivity, theme1MainActivity.menuItems);
                theme1MainActivity.menuAdapter = adapter;
                theme1MainActivity.menuListView.setAdapter(adapter);
                // The first entry is marked selected only when it is a MenuItem that is still a
                // valid Realm object. Otherwise no item is highlighted.
                if (theme1MainActivity.menuItems.get(0) instanceof MenuItem) {
                    MenuItem entry = (MenuItem) theme1MainActivity.menuItems.get(0);
                    Objects.requireNonNull(entry);
                    if (io.realm.RealmObject.isValid(entry)) {
                        MenuAdapter currentAdapter = theme1MainActivity.menuAdapter;
                        currentAdapter.selectedItemId = ((MenuItem) theme1MainActivity.menuItems.get(0)).getEntryId();
                        currentAdapter.notifyDataSetChanged();
                    }
                }
                // Simulates a tap on position 0 with a freshly built row view, so the first menu
                // entry's click handling runs.
                theme1MainActivity.menuListView.performItemClick(theme1MainActivity.menuListView.getAdapter().getView(0, null, null), 0, theme1MainActivity.menuListView.getAdapter().getItemId(0));
                return;
        }
    }
}
