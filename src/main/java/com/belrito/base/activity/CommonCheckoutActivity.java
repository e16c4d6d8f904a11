/*
 * Reads the launch extras into public fields that its fragments can read, shows
 * CommonShippingFragment first, and moves to CommonReviewFragment when a ShippingEvent of type
 * "shipping" arrives on the EventBus. The bus registration follows onStart and onStop, so the step
 * change happens only while the screen is started. Both steps swap the same checkoutContainer and
 * set the same title view, so only one step fragment is shown at a time.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.R;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.alerts.AppSettings;
import app.model.Customer;
import events.ShippingEvent;
import io.realm.Realm;

/**
 * The native checkout's host: the shipping address form (CommonShippingFragment) for a new
 * ("addressCreate"), edited ("addressEdit") or the checkout's own address, with a loading overlay.
 * Once the shipping step is done (ShippingEvent "shipping") the review step follows; opened from
 * the address book or the summary (fromAccount / fromSummary) it saves the address and returns.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {

    public View loadingLayout;
    /** "addressCreate", "addressEdit", or the step the checkout was opened for. */
    public String addressMode;
    public boolean fromSummary;
    public String customerToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        loadingLayout = findViewById(R.id.checkoutLoadingLayout);
        findViewById(R.id.checkoutBackIv).setOnClickListener(v -> onBackPressed());
        addressMode = getIntent().getStringExtra("from");
        // With no "from" extra, the mode defaults to "shipping".
        // CommonChooseAdressActivity.selectAddress passes its step here under "from".
        if (addressMode == null) {
            addressMode = "shipping";
        }
        // Either extra is enough; both absent gives false.
        fromSummary = getIntent().getBooleanExtra("fromAccount", false) || getIntent().getBooleanExtra("fromSummary", false);
        Customer customer = AppSettings.getCurrentAddress(Realm.getDefaultInstance());
        // The token stays null when no current customer is stored.
        customerToken = customer != null ? customer.getAccessToken() : null;
        ((TextView) findViewById(R.id.checkoutTitleTv)).setText(getString(R.string.checkout_header_title_address_shipping_info));
        // A recreated activity keeps its restored step fragment instead of going back to the
        // shipping form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, new CommonShippingFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs every register with one unregister,
        // so the subscriber is never registered twice across restarts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The shipping step is done: the chosen rates can be looked at, then the order reviewed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShippingEvent(ShippingEvent event) {
        // Events of any other type are ignored, and the overlay stays as it was.
        if ("shipping".equals(event.type)) {
            loadingLayout.setVisibility(View.GONE);
            showReview();
        }
    }

    /** Shows the review step of the checkout. */
    public void showReview() {
        ((TextView) findViewById(R.id.checkoutTitleTv)).setText(getString(R.string.checkout_review));
        // commitAllowingStateLoss lets the swap go through even if the activity state was already
        // saved before onStop, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, new com.belrito.base.fragment.CommonReviewFragment()).commitAllowingStateLoss();
    }
}
