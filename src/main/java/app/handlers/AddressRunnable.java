/*
 * Runs the two steps of deleting an address, chosen by mode. Mode 0 shows a yes/no dialog whose
 * action is a new mode 1 runnable over the same adapter and address. Mode 1 disables the add
 * button, shows the progress overlay and enqueues a mutation built from the address id and the
 * activity's customer token. The result of that mutation reaches deleteCallback through an
 * OperationCallback.
 */
package app.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AppUtils;

import app.alerts.AlertDialogHelper;
import com.belrito.R;
import app.shop.api.AddressMutation;
import app.shop.api.OperationCallback;

public final class AddressRunnable implements Runnable {
    public final int mode;
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final com.shopify.buy3.b_2.k5_2 address;

    public AddressRunnable(CommonChooseAdressActivity.AddressAdapter adapter, com.shopify.buy3.b_2.k5_2 address, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.address = address;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode != 0) {
            // Deletes the address through a storefront mutation
            CommonChooseAdressActivity.AddressAdapter deleteAdapter = this.adapter;
            com.shopify.buy3.b_2.k5_2 deletedAddress = this.address;
            // The add button stays disabled and the overlay stays visible (0 is View.VISIBLE)
            // after run returns, because nothing in this method restores them.
            deleteAdapter.activity.addAddressButton.setEnabled(false);
            deleteAdapter.activity.progressLayout.setVisibility(0);
            AddressMutation addressMutation = new AddressMutation(deletedAddress.getId(), deleteAdapter.activity.customerToken);
            androidx.core.view.a_2 deleteCallback = new androidx.core.view.a_2(deleteAdapter);
            // The same mutation object goes to mutateGraph and to the OperationCallback, along
            // with deleteCallback and the value 12. enqueue returns at once, so the outcome is
            // handled later and not in this method.
            com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(), addressMutation);
            ((graph.GraphRequest) BelritoApplication.instance.getGraphClient().mutateGraph(mutation)).enqueue(new OperationCallback(mutation, deleteCallback, 12));
            return;
        }
        // Asks for confirmation before deleting
        CommonChooseAdressActivity.AddressAdapter confirmAdapter = this.adapter;
        com.shopify.buy3.b_2.k5_2 confirmedAddress = this.address;
        // No delete is sent here. The mode 1 runnable is handed to the dialog helper as its
        // action, and the title and button labels are read from resources and upper-cased.
        new AlertDialogHelper(confirmAdapter.activity).showQuestionDialog(BelritoApplication.instance.getResources().getString(R.string.checkout_alert_title_address_delete).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.checkout_alert_message_address_delete), new AddressRunnable(confirmAdapter, confirmedAddress, 1), BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase(), BelritoApplication.instance.getResources().getString(R.string.button_title_cancel).toUpperCase());
    }
}
