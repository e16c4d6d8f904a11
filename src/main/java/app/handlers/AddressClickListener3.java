/*
 * Click handler for one row in the address chooser list, where the mode picks what happens to that
 * row's address. A nonzero mode posts a mode 0 AddressRunnable onto the UI thread, and that
 * runnable asks the user to confirm deletion. Mode 0 opens the checkout screen with the address
 * attached for editing.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;

public final class AddressClickListener3 implements View.OnClickListener {
    public final int mode;
    public final CommonChooseAdressActivity.AddressAdapter adapter;
    public final com.shopify.buy3.b_2.k5_2 address;

    public AddressClickListener3(CommonChooseAdressActivity.AddressAdapter adapter, com.shopify.buy3.b_2.k5_2 address, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.address = address;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every nonzero mode takes the delete path, not only 1.
        if (this.mode != 0) {
            CommonChooseAdressActivity.AddressAdapter deleteAdapter = this.adapter;
            com.shopify.buy3.b_2.k5_2 deletedAddress = this.address;
            deleteAdapter.activity.runOnUiThread(new AddressRunnable(deleteAdapter, deletedAddress, 0));
            return;
        }
        CommonChooseAdressActivity.AddressAdapter editAdapter = this.adapter;
        com.shopify.buy3.b_2.k5_2 editedAddress = this.address;
        Intent intent = new Intent(editAdapter.activity, AppUtils.getActivityClass("checkout", false)).putExtra("address", editedAddress).putExtra("from", "addressEdit");
        // mFrom can be null, so it is checked before the comparison. Only a screen opened from the
        // account area logs the edit event and sets the fromAccount extra.
        String source = editAdapter.activity.mFrom;
        if (source != null && source.equals("MY_ACCOUNT")) {
            AnalyticsTracker.getInstance().logEvent("address_edit", null);
            intent.putExtra("fromAccount", true);
        }
        editAdapter.activity.startActivity(intent);
    }
}
