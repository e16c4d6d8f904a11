/*
 * Builds its screen through ChooseAddressTask, then loads the customer's addresses with a GraphQL
 * query whose result is handled through ShopifyCallback and CallbackDispatcher; with no access
 * token it shows an empty list instead. The chosen row is kept in
 * BelritoApplication.instance.selectedAddressIndex, which the adapter's taps write and proceed
 * reads, and the shipping or pick-up choice goes into deliveryMethodIndex. proceed checks the
 * index, saves the address through AddressSaveCallback, and selectAddress then finishes the
 * screen, either returning RESULT_OK to the review step or opening the checkout with the step
 * name. Coming back from another screen reloads the list once the recycler exists.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;
import com.shopify.buy3.b_2;

import java.util.ArrayList;
import java.util.List;

import app.alerts.AppSettings;
import app.handlers.AddressClickListener3;
import app.handlers.AddressErrorRunnable;
import app.handlers.AddressSaveCallback;
import app.handlers.AddressUpdateTask;
import app.handlers.ChooseAddressTask;
import app.model.Customer;
import app.shop.api.ShopifyApi;
import app.shop.api.ShopifyCallback;
import io.realm.Realm;
import queries.CheckoutNodeQuery;

/**
 * Checkout address chooser and the account's address book ("from" = MY_ACCOUNT): lists the
 * customer's saved addresses, opens the address form to add or edit one, deletes one after a
 * question, and sets the chosen one as the checkout's shipping address before going on. The screen
 * itself is built by ChooseAddressTask (mode 1).
 */
public class CommonChooseAdressActivity extends BelritoBaseActivity {

    /**
     * onActivityResult reloads the list when a screen started with this code returns, whatever its
     * result code.
     */
    public static int REQUEST_CODE = 600;

    public BelritoButton mRootLayout;
    public ShopneyProgressBar mProgressBar;
    public RecyclerView mAddressRecycler;
    public LinearLayout mAddNewLy;
    public ImageView mBackIv;
    public BelritoTextView mAddAddressTv;
    public BelritoTextView mTitleTv;
    public NestedScrollView mScrollView;
    public LinearLayout mTabBar;
    public BelritoTextView mShippingTv;
    public BelritoTextView mPaymentTv;
    public BelritoTextView mReviewTv;
    public RelativeLayout mPaymentLayout;
    public ImageView mShippingLogo;
    public LinearLayout mPickupAndShippingSectionRootLy;
    public LinearLayout mPickUpListRootLy;
    public LinearLayout mSectionShippingLy;
    public LinearLayout mSectionPickUpLy;
    public RecyclerView mPickUpListRv;
    public ImageView mSectionShippingIv;
    public ImageView mSectionPickupIv;
    public BelritoTextView mSectionShippingTv;
    public BelritoTextView mSectionPickupTv;
    public WebView mWebView;
    /** The "from" extra: "review", "MY_ACCOUNT" or null for the checkout flow. */
    public String mFrom;
    /** The pick-up list (the ResultRunnable pick-up step reads it under this name). */
    public RecyclerView pickupRecycler;
    /** The add-new row and the progress bar, under the names the delete steps use. */
    public View addAddressButton;
    public View progressLayout;
    public View errorLayout;
    /** The signed-in customer's access token, for the address mutations. */
    public String customerToken;

    /** The address list and the address form of the list/form mode. */
    public View addressListLayout;
    public View addressFormLayout;
    public ArrayList<b_2.k5_2> shippingAddresses = new ArrayList<>();
    public ArrayList<b_2.k5_2> billingAddresses = new ArrayList<>();
    public b_2.k5_2 selectedShippingAddress;
    public b_2.k5_2 selectedBillingAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Customer customer = AppSettings.getCurrentAddress(Realm.getDefaultInstance());
        // Both fields get the same token; with no stored customer both are null, and loadAddresses
        // then skips the query.
        customerToken = email = customer != null ? customer.getAccessToken() : null;
        // onCreate runs on the main thread, so runOnUiThread runs the task at once, before
        // onCreate returns.
        runOnUiThread(new ChooseAddressTask(this, 1));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the address form: the list may have a new or changed address.
        if (mAddressRecycler != null) {
            refreshAddresses();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code triggers the reload, including a cancelled form.
        if (requestCode == REQUEST_CODE && mAddressRecycler != null) {
            refreshAddresses();
        }
    }

    public boolean isShipping() {
        // A missing "billing" extra reads as false, so the screen is in shipping mode unless
        // billing is asked for explicitly.
        return !getIntent().getBooleanExtra("billing", false);
    }

    public void applyWindowSettings() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs right after setContentView, before the m* fields are bound: the views are looked up here.
        pickupRecycler = findViewById(R.id.pickUpListRv);
        addAddressButton = findViewById(R.id.add_new);
        progressLayout = findViewById(R.id.progressBar);
        errorLayout = progressLayout;
        addressListLayout = findViewById(R.id.scrollView);
        addressFormLayout = findViewById(R.id.pickUpListRootLy);
    }

    /**
     * Loads the customer's default address (CheckoutNodeQuery kind 8, ShopifyCallback kind 1); with
     * it CallbackDispatcher kind 7 lists the saved addresses (ShopifyCallback kind 6, a_2 binds them).
     */
    public void loadAddresses() {
        // proceed runs the same task mode before saving; here it comes before the token check, so
        // it runs even when no query follows.
        runOnUiThread(new ChooseAddressTask(this, 0));
        // Both null and "" count as no token; the empty list is shown and no request is made.
        if (TextUtils.isEmpty(customerToken)) {
            goToNextStep();
            return;
        }
        // The query is built from the shared query fields and a CheckoutNodeQuery for this token
        // with kind 8.
        b_2.m8_2 query = b_2.c(AppUtils.getQueryFields(), new CheckoutNodeQuery(customerToken, 8));
        // The request is asynchronous; its result reaches this screen through the
        // CallbackDispatcher wrapped by ShopifyCallback kind 1.
        BelritoApplication.instance.getGraphClient().query(query).enqueue(new ShopifyCallback(query, new app.shop.util.CallbackDispatcher(this), 1));
    }

    /**
     * Same as loadAddresses: a full reload, including the token check.
     */
    public void refreshAddresses() {
        loadAddresses();
    }

    /**
     * Also a full reload through loadAddresses.
     */
    public void reloadAddresses() {
        loadAddresses();
    }

    public void bindShippingAddresses(ArrayList<b_2.k5_2> addresses, b_2.k5_2 selected) {
        selectedShippingAddress = selected;
        // A new adapter replaces the old one on every bind; its constructor pulls a too-large
        // shared index back to 0 first.
        mAddressRecycler.setAdapter(new AddressAdapter(addresses));
    }

    public void bindBillingAddresses(ArrayList<b_2.k5_2> addresses, b_2.k5_2 selected) {
        selectedBillingAddress = selected;
    }

    /**
     * Goes on with the chosen address: it becomes the checkout's shipping address
     * (AddressSaveCallback), then selectAddress(step) opens the next step.
     */
    public void proceed(String step) {
        // The pick-up list is visible only after showSection(false), so this branch means pick-up
        // was chosen.
        if (mPickUpListRootLy != null && mPickUpListRootLy.getVisibility() == View.VISIBLE) {
            // Store pick-up is finished in the checkout's web page.
            startActivity(new Intent(this, CommonPickUpActivity.class));
            return;
        }
        // The addresses come from the adapter on screen, so proceed works only on what was last
        // bound.
        RecyclerView.Adapter adapter = mAddressRecycler.getAdapter();
        List<b_2.k5_2> addresses = adapter instanceof AddressAdapter ? ((AddressAdapter) adapter).addresses : null;
        int index = BelritoApplication.instance.selectedAddressIndex;
        // The index must lie inside the bound list. For example, with 3 addresses an index of 3
        // fails, and so does any index on an empty list, even though the adapter reset it to 0.
        if (addresses == null || addresses.isEmpty() || index < 0 || index >= addresses.size()) {
            // Called with run() rather than runOnUiThread, so it runs on the caller's thread.
            new AddressErrorRunnable(this, 0).run();
            return;
        }
        runOnUiThread(new ChooseAddressTask(this, 0));
        // The callback is fed a success result directly, with the chosen address as its only
        // value; the save and the step change start from there.
        new AddressSaveCallback(this, step, 0).onResult(true, new Object[]{addresses.get(index)});
    }

    /** A refresh of the checkout is needed before going on when none is loaded. */
    public boolean needsRefresh() {
        return BelritoApplication.instance.checkout == null;
    }

    /** The checkout has the address: open the next checkout step, or go back where the chooser was opened from. */
    public void selectAddress(String step) {
        // Posted with runOnUiThread so the view and navigation changes run on the main thread,
        // whichever thread calls selectAddress.
        runOnUiThread(() -> {
            mRootLayout.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
            // When opened from review, only RESULT_OK goes back. Otherwise the activity that
            // AppUtils gives for "checkout" starts with the step as its "from" extra, which
            // CommonCheckoutActivity reads as addressMode.
            if ("review".equals(mFrom)) {
                setResult(RESULT_OK);
            } else {
                startActivity(new Intent(this, AppUtils.getActivityClass("checkout", false)).putExtra("from", step));
            }
            // The screen finishes on both paths, so Back from the next step skips the chooser.
            finish();
        });
    }

    /** The hidden web checkout has passed the contact step with pick-up chosen. */
    public void handleCheckoutStep(String step) {
        mRootLayout.setEnabled(true);
    }

    public void selectSection(ImageView icon, BelritoTextView label) {
        icon.setImageResource(R.drawable.selected);
        // SRC_ATOP tints only the drawable's opaque pixels, so the check mark takes the theme
        // color and keeps its shape.
        icon.setColorFilter(AppUtils.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        label.setTextColor(AppUtils.getThemeColor());
    }

    public void deselectSection(ImageView icon, BelritoTextView label) {
        // A null drawable leaves the unselected icon empty rather than showing a grey mark.
        icon.setImageDrawable(null);
        label.setTextColor(getResources().getColor(R.color.base_gray_text_color));
    }

    /** Shows the shipping address list (shipping true) or the pick-up list. */
    public void showSection(boolean shipping) {
        // 0 is shipping and 1 is pick-up, stored on the application so that other screens see the
        // same choice.
        BelritoApplication.instance.deliveryMethodIndex = shipping ? 0 : 1;
        mScrollView.setVisibility(shipping ? View.VISIBLE : View.GONE);
        // Exactly one of the address scroll view and the pick-up root is visible; proceed decides
        // the path by the pick-up root's visibility.
        mPickUpListRootLy.setVisibility(shipping ? View.GONE : View.VISIBLE);
        mPickUpListRv.setVisibility(shipping ? View.GONE : View.VISIBLE);
        // The chosen section's icon and label take the theme color, and the other section is
        // cleared, so only one section looks selected.
        selectSection(shipping ? mSectionShippingIv : mSectionPickupIv, shipping ? mSectionShippingTv : mSectionPickupTv);
        deselectSection(shipping ? mSectionPickupIv : mSectionShippingIv, shipping ? mSectionPickupTv : mSectionShippingTv);
    }

    /** The saved addresses: tap selects one, the row's actions edit or delete it. */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

        public final CommonChooseAdressActivity activity = CommonChooseAdressActivity.this;
        /** The same screen, under the name the delete result step reads. */
        public final CommonChooseAdressActivity outer = CommonChooseAdressActivity.this;
        public final ArrayList<b_2.k5_2> addresses;

        public AddressAdapter(ArrayList<b_2.k5_2> addresses) {
            // A null list becomes empty, so getItemCount returns 0 instead of throwing.
            this.addresses = addresses != null ? addresses : new ArrayList<>();
            // Only a too-large index is reset. For example, index 4 with 2 addresses becomes 0; a
            // negative index is left as it is.
            if (BelritoApplication.instance.selectedAddressIndex >= this.addresses.size()) {
                BelritoApplication.instance.selectedAddressIndex = 0;
            }
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            b_2.k5_2 address = addresses.get(position);
            holder.nameTv.setText(join(" ", address.t(), address.u()));
            // join drops empty parts before adding separators, so missing fields leave no stray ",
            // ". For example, parts "A", "", "B" give "A, B".
            holder.addressTv.setText(join(", ", address.n(), address.o(), join(" ", address.w(), address.x()), address.p(), address.r()));
            // The check mark follows the shared application index, not a per-adapter state.
            boolean selected = position == BelritoApplication.instance.selectedAddressIndex;
            // The address book only lists; the checkout chooser marks the chosen row.
            boolean chooser = !"MY_ACCOUNT".equals(mFrom);
            // INVISIBLE keeps the mark's space, so rows with and without the check line up.
            holder.checkIv.setVisibility(chooser && selected ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(v -> {
                if (!chooser) {
                    // The address book makes the tapped address the customer's default (customerDefaultAddressUpdate).
                    ShopifyApi.fetchOrderStatus(address, new app.callbacks.ActionCallback(CommonChooseAdressActivity.this)::onResult);
                    return;
                }
                // getAdapterPosition gives the row's current position even after the list changed.
                // notifyDataSetChanged rebinds every row, so the old check mark disappears.
                BelritoApplication.instance.selectedAddressIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
            });
            // Both actions use AddressClickListener3 with this adapter and the row's address: mode
            // 0 on the edit label, mode 1 on the delete label.
            holder.editTv.setOnClickListener(new AddressClickListener3(this, address, 0));
            holder.deleteTv.setOnClickListener(new AddressClickListener3(this, address, 1));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        private String join(String separator, String... parts) {
            StringBuilder sb = new StringBuilder();
            // Null and empty parts are skipped alike, and the separator goes only between kept
            // parts, so all-empty input gives "".
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    if (sb.length() > 0) sb.append(separator);
                    sb.append(part);
                }
            }
            return sb.toString();
        }

        public class AddressViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameTv;
            public final TextView addressTv;
            public final TextView editTv;
            public final TextView deleteTv;
            public final ImageView checkIv;

            public AddressViewHolder(View itemView) {
                super(itemView);
                nameTv = itemView.findViewById(R.id.addressNameTv);
                addressTv = itemView.findViewById(R.id.addressTextTv);
                editTv = itemView.findViewById(R.id.addressEditTv);
                deleteTv = itemView.findViewById(R.id.addressDeleteTv);
                checkIv = itemView.findViewById(R.id.addressCheckIv);
            }
        }
    }

    /** The chosen address's id and the contact e-mail the checkout is read again with (CallbackDispatcher kind 7). */
    public graphql.GiftCardRequest selectedAddressId;
    /** The customer's access token, under the name CallbackDispatcher kind 7 reads. */
    public String email;

    /** No saved address to choose from: the list is empty and offers a new one. */
    public void goToNextStep() {
        // The empty list goes in an Object array as the task's argument, and the task runs with
        // kind 3 on the main thread.
        runOnUiThread(new AddressUpdateTask(this, new Object[]{new ArrayList<b_2.k5_2>()}, 3));
    }
}
