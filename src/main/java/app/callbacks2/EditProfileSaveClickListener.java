/*
 * Handles two buttons of the profile edit screen, chosen by the type given at construction: type 0
 * saves the profile and any other type opens the country picker dialog. Saving first validates
 * that first and last name are filled in, marking empty ones and stopping if either is empty. It
 * then builds a customer update from the name and phone fields and sends it as a mutation through
 * the application's graph client. The result goes to a handler built around the fragment.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.util.AppUtils;

import app.shop.api.OperationCallback;
import app.alerts.RealmHelper;
import io.realm.Realm;

public final class EditProfileSaveClickListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased; every other value falls to the country picker.
     */
    public final int type;
    public final CommonEditProfileFragment fragment;

    public EditProfileSaveClickListener(CommonEditProfileFragment commonEditProfileFragment, int type) {
        this.type = type;
        this.fragment = commonEditProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        String phoneNumber;
        switch (this.type) {
            case 0:
                CommonEditProfileFragment commonEditProfileFragment = this.fragment;
                // Focus moves to focusView before validation, so a field about to be marked red
                // does not hold focus.
                commonEditProfileFragment.focusView.requestFocus();
                // First and last name are required; mark empty ones in red.
                boolean hasError = false;
                // Both names are checked before returning, so every missing field is marked at
                // once. -65536 is opaque red (0xFFFF0000) as an ARGB int.
                if (TextUtils.isEmpty(commonEditProfileFragment.firstNameEditText.getText().toString())) {
                    commonEditProfileFragment.firstNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.firstNameUnderline.setBackgroundColor(-65536);
                    hasError = true;
                }
                if (TextUtils.isEmpty(commonEditProfileFragment.lastNameEditText.getText().toString())) {
                    commonEditProfileFragment.lastNameLabel.setTextColor(-65536);
                    commonEditProfileFragment.lastNameUnderline.setBackgroundColor(-65536);
                    hasError = true;
                }
                if (!hasError) {
                    String firstName = String.valueOf(commonEditProfileFragment.firstNameEditText.getText());
                    String lastName = String.valueOf(commonEditProfileFragment.lastNameEditText.getText());
                    String phone = String.valueOf(commonEditProfileFragment.phoneEditText.getText());
                    // A non-empty phone is prefixed with the fragment's countryCode after
                    // formatPhoneNumber runs on it. An empty field sends null in place of a
                    // number.
                    if (!TextUtils.isEmpty(phone)) {
                        phoneNumber = commonEditProfileFragment.countryCode + commonEditProfileFragment.formatPhoneNumber(phone);
                    } else {
                        phoneNumber = null;
                    }
                    androidx.core.view.a_2 resultHandler = new androidx.core.view.a_2(commonEditProfileFragment);
                    // The access token comes from the customer stored in the default Realm
                    // instance.
                    String accessToken = RealmHelper.getCustomer(Realm.getDefaultInstance()).getAccessToken();
                    com.shopify.buy3.b_2.v3_2 customerInput = new com.shopify.buy3.b_2.v3_2();
                    customerInput.a = graphql.Inputs.optional(firstName);
                    customerInput.h = graphql.Inputs.optional(lastName);
                    customerInput.j = graphql.Inputs.of(phoneNumber);
                    // Without an access token nothing is sent and no callback runs, so the screen
                    // gets no result at all.
                    if (accessToken != null) {
                        com.shopify.buy3.b_2.n6_2 mutation = com.shopify.buy3.b_2.a(AppUtils.getQueryFields(),
                                new app.dispatch.TaggedCallback(accessToken, customerInput));
                        graph.GraphRequest call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
                        // The same mutation object is passed to the callback along with the
                        // fragment's result handler and the code 4.
                        OperationCallback mutationCallback = new OperationCallback(mutation, resultHandler, 4);
                        ((graph.GraphRequest) call).enqueue(mutationCallback);
                        return;
                    }
                    return;
                }
                return;
            default:
                // This branch passes null to launchCountrySelectionDialog.
                CommonEditProfileFragment commonEditProfileFragment2 = this.fragment;
                commonEditProfileFragment2.countryCodePicker.launchCountrySelectionDialog(null);
        }
    }
}
