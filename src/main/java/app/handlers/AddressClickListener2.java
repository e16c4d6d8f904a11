/*
 * Handles a click on the address screen in one of two ways, fixed by the mode given at
 * construction. Mode 0 starts the activity that AppUtils resolves for the key "checkout", with a
 * "from" extra of "addressCreate". Every other mode resets the app-wide selected address index to
 * 0, swaps the form out for the address list, and rebinds the shipping and billing lists with the
 * activity's current selections.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;

import java.util.Objects;

public final class AddressClickListener2 implements View.OnClickListener {

    public final CommonChooseAdressActivity activity;
    /**
     * 0 selects the create-address navigation; any other value, not just 1, takes the list-restore
     * branch.
     */
    public final int mode;

   public AddressClickListener2(CommonChooseAdressActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CommonChooseAdressActivity activity = this.activity;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, AppUtils.getActivityClass("checkout", false)).putExtra("from", "addressCreate");
                String str = activity.mFrom;
                // The "address_create" event and the fromAccount extra are added only when mFrom
                // equals "MY_ACCOUNT"; a null mFrom skips both.
                if (str != null && str.equals("MY_ACCOUNT")) {
                    AnalyticsTracker.getInstance().logEvent("address_create", null);
                    intent.putExtra("fromAccount", true);
                }
                activity.startActivity(intent);
                return;
            default:
                CommonChooseAdressActivity activity1 = this.activity;
                Objects.requireNonNull(activity1);
                // The index goes back to 0 before the lists are rebound, so the rebind starts from
                // that reset index rather than an earlier choice.
                BelritoApplication.instance.selectedAddressIndex = 0;
                activity1.addressListLayout.setVisibility(View.VISIBLE);
                activity1.addressFormLayout.setVisibility(View.GONE);
                activity1.bindShippingAddresses(activity1.shippingAddresses, activity1.selectedShippingAddress);
                activity1.bindBillingAddresses(activity1.billingAddresses, activity1.selectedBillingAddress);
        }
    }
}
