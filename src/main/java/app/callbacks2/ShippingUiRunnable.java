/*
 * Performs one UI change on the shipping fragment, chosen by type and meant to be posted with
 * runOnUiThread. Type 0 disables continue and shows the checkout activity's loading layout. Type 1
 * only hides that layout. Types 2 and 3 call the fragment's update-and-return or
 * create-and-return. Every other type re-enables continue and hides the layout.
 */
package app.callbacks2;

import androidx.fragment.app.Fragment;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingUiRunnable implements Runnable {
    public final int type;
    public final CommonShippingFragment fragment;

    /**
     * The fragment is assigned whatever the type; the switch has only a default branch.
     */
    public ShippingUiRunnable(CommonShippingFragment commonShippingFragment, int type) {
        this.type = type;
        switch (type) {
            default:
                this.fragment = commonShippingFragment;
                return;
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = this.fragment;
                // 0 is View.VISIBLE. The fragment must still be attached to a
                // CommonCheckoutActivity, or the cast or call fails.
                commonShippingFragment.continueButton.setEnabled(false);
                ((CommonCheckoutActivity) commonShippingFragment.getActivity()).loadingLayout.setVisibility(0);
                return;
            case 1:
                // The continue button is left as it is; ShippingStateCallback posts this type
                // after the shop settings request.
                Fragment fragment2 = this.fragment;
                ((CommonCheckoutActivity) fragment2.getActivity()).loadingLayout.setVisibility(8);
                return;
            case 2:
                CommonShippingFragment commonShippingFragment2 = this.fragment;
                // Types 2 and 3 only delegate; they touch neither the button nor the loading
                // layout.
                commonShippingFragment2.updateAddressAndReturn();
                return;
            case 3:
                CommonShippingFragment commonShippingFragment3 = this.fragment;
                commonShippingFragment3.createAddressAndReturn();
                return;
            case 4:
                CommonShippingFragment commonShippingFragment4 = this.fragment;
                // 8 is View.GONE. Types 4 to 7 and the default share this reset, e.g.
                // ShippingResultCallback posts types 4 and 8.
                commonShippingFragment4.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment4.getActivity()).loadingLayout.setVisibility(8);
                return;
            case 5:
                CommonShippingFragment commonShippingFragment5 = this.fragment;
                commonShippingFragment5.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment5.getActivity()).loadingLayout.setVisibility(8);
                return;
            case 6:
                CommonShippingFragment commonShippingFragment6 = this.fragment;
                commonShippingFragment6.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment6.getActivity()).loadingLayout.setVisibility(8);
                return;
            case 7:
                CommonShippingFragment commonShippingFragment7 = this.fragment;
                commonShippingFragment7.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment7.getActivity()).loadingLayout.setVisibility(8);
                return;
            default:
                CommonShippingFragment commonShippingFragment8 = this.fragment;
                commonShippingFragment8.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) commonShippingFragment8.getActivity()).loadingLayout.setVisibility(8);
                return;
        }
    }
}
