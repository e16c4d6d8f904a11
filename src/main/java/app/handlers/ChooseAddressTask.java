/*
 * Runs address-screen steps chosen by mode: 0 disables the next button and shows the progress bar
 * while work runs, 1 builds the whole screen, and any other mode finishes the activity. Mode 1
 * inflates the layout, binds the activity's view fields, applies fonts, spacing and theme colours,
 * and wires the click listeners. It also reads the "from" extra to choose between the checkout
 * flow and the plain address list used from review or the account page, then loads the addresses.
 * In the checkout flow with local pickup on and a shipping address, it loads the checkout page
 * into a WebView, fetches delivery options and selects the section given by the stored delivery
 * method index.
 */
package app.handlers;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AppSettings;
import app.shop.api.ShopifyApi;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.adapter.LocalPickUpAdapter;
import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoButton;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyProgressBar;

import io.realm.Realm;

import java.util.HashMap;

import app.model.Customer;

public final class ChooseAddressTask implements Runnable {

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // This lock pairs with AddressUpdateTask, which re-enables the button and hides
                // the bar when the operation ends.
                this.activity.mRootLayout.setEnabled(false);
                this.activity.mProgressBar.setVisibility(View.VISIBLE);
                return;
            case 1:
                CommonChooseAdressActivity commonChooseAdressActivity = this.activity;
                int i = CommonChooseAdressActivity.REQUEST_CODE;
                // setContentView must come before every findViewById below, or the lookups find
                // nothing and the later setters throw.
                commonChooseAdressActivity.setContentView(com.belrito.R.layout.activity_choose_address);
                commonChooseAdressActivity.applyWindowSettings();
                commonChooseAdressActivity.mPickupAndShippingSectionRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.pickupAndShippingSectionRootLy);
                commonChooseAdressActivity.mPickUpListRootLy = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.pickUpListRootLy);
                commonChooseAdressActivity.mSectionShippingLy = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionShippingLy);
                commonChooseAdressActivity.mSectionPickUpLy = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionPickUpLy);
                commonChooseAdressActivity.mPickUpListRv = (RecyclerView) commonChooseAdressActivity.findViewById(com.belrito.R.id.pickUpListRv);
                commonChooseAdressActivity.mSectionShippingIv = (ImageView) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionShippingIv);
                commonChooseAdressActivity.mSectionPickupIv = (ImageView) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionPickupIv);
                commonChooseAdressActivity.mSectionShippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionShippingTv);
                commonChooseAdressActivity.mSectionPickupTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.sectionPickupTv);
                // Both pickup/shipping section labels use the medium font.
                BelritoTextView belritoTextView3 = commonChooseAdressActivity.mSectionShippingTv;
                FontStyle fontStyle2 = FontStyle.MEDIUM;
                belritoTextView3.setFontType(commonChooseAdressActivity, AppUtils.getFontType(commonChooseAdressActivity, fontStyle2.toString()));
                commonChooseAdressActivity.mSectionPickupTv.setFontType(commonChooseAdressActivity, AppUtils.getFontType(commonChooseAdressActivity, fontStyle2.toString()));
                commonChooseAdressActivity.mAddressRecycler = (RecyclerView) commonChooseAdressActivity.findViewById(com.belrito.R.id.address_recycler);
                commonChooseAdressActivity.mAddNewLy = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.add_new);
                commonChooseAdressActivity.mBackIv = (ImageView) commonChooseAdressActivity.findViewById(com.belrito.R.id.backIv);
                // mRootLayout holds the next button, not a layout. It is the control that this
                // class and AddressUpdateTask disable and enable.
                commonChooseAdressActivity.mRootLayout = (BelritoButton) commonChooseAdressActivity.findViewById(com.belrito.R.id.nextBtn);
                commonChooseAdressActivity.mAddAddressTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.add_address_tv);
                commonChooseAdressActivity.mTitleTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.titleTv);
                commonChooseAdressActivity.mScrollView = (NestedScrollView) commonChooseAdressActivity.findViewById(com.belrito.R.id.scrollView);
                commonChooseAdressActivity.mProgressBar = (ShopneyProgressBar) commonChooseAdressActivity.findViewById(com.belrito.R.id.progressBar);
                commonChooseAdressActivity.mTabBar = (LinearLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.tab_bar);
                commonChooseAdressActivity.mShippingTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.shippingTv);
                commonChooseAdressActivity.mPaymentTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.paymentTv);
                commonChooseAdressActivity.mReviewTv = (BelritoTextView) commonChooseAdressActivity.findViewById(com.belrito.R.id.reviewTv);
                // The shipping and review tab layouts are kept only in locals here. The payment
                // layout is stored on the activity because it may be moved within the tab bar
                // below.
                RelativeLayout relativeLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.shipping_layout);
                commonChooseAdressActivity.mPaymentLayout = (RelativeLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.payment_layout);
                RelativeLayout relativeLayout2 = (RelativeLayout) commonChooseAdressActivity.findViewById(com.belrito.R.id.review_layout);
                commonChooseAdressActivity.mShippingLogo = (ImageView) commonChooseAdressActivity.findViewById(com.belrito.R.id.shipping_logo);
                ImageView imageView = (ImageView) commonChooseAdressActivity.findViewById(com.belrito.R.id.add_new_iv);
                // isShipping picks the title: the shipping-info string as written, or the
                // billing-info string upper-cased.
                if (commonChooseAdressActivity.isShipping()) {
                    commonChooseAdressActivity.mTitleTv.setText(commonChooseAdressActivity.getString(com.belrito.R.string.checkout_header_title_address_shipping_info));
                } else {
                    commonChooseAdressActivity.mTitleTv.setText(commonChooseAdressActivity.getString(com.belrito.R.string.checkout_header_title_address_billing_info).toUpperCase());
                }
                // The "from" extra decides the flow. Without extras, mFrom stays as it was and the
                // screen behaves as the checkout flow.
                Bundle extras = commonChooseAdressActivity.getIntent().getExtras();
                if (extras != null) {
                    String string = extras.getString("from");
                    commonChooseAdressActivity.mFrom = string;
                    // From review or MY_ACCOUNT the screen is a plain address list: the next
                    // button and the tab bar are hidden, and the scroll view's margins are set to
                    // zero. string is null-checked first, and the later equals calls on mFrom read
                    // the same value.
                    if (string != null && (string.equals("review") || commonChooseAdressActivity.mFrom.equals("MY_ACCOUNT"))) {
                        commonChooseAdressActivity.mRootLayout.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commonChooseAdressActivity.mScrollView.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 0);
                        commonChooseAdressActivity.mScrollView.setLayoutParams(layoutParams);
                        commonChooseAdressActivity.mBackIv.setOnClickListener(new AddressBackClickListener(commonChooseAdressActivity, 0));
                        commonChooseAdressActivity.mTabBar.setVisibility(View.GONE);
                        // Only the account entry point changes the title to the address-book
                        // string.
                        if (commonChooseAdressActivity.mFrom.equals("MY_ACCOUNT")) {
                            commonChooseAdressActivity.mTitleTv.setText(commonChooseAdressActivity.getString(com.belrito.R.string.my_profile_action_button_title_address_book));
                        }
                    }
                    // Screen logging happens only for the account entry point. The constant-first
                    // equals also copes with a null mFrom.
                    if ("MY_ACCOUNT".equals(commonChooseAdressActivity.mFrom)) {
                        AnalyticsTracker.getInstance().logScreen("address_list", null);
                    }
                }
                // Nested scrolling is off, so the recycler moves with the enclosing
                // NestedScrollView instead of scrolling by itself.
                commonChooseAdressActivity.mAddressRecycler.setNestedScrollingEnabled(false);
                int lightFont = AppUtils.getFontType(commonChooseAdressActivity, FontStyle.LIGHT.toString());
                int mediumFont = AppUtils.getFontType(commonChooseAdressActivity, FontStyle.MEDIUM.toString());
                BelritoTextView belritoTextView = commonChooseAdressActivity.mTitleTv;
                belritoTextView.setFontType(commonChooseAdressActivity, mediumFont);
                // Letter spacing is 0.125 for the title and 0.075 for the add-address label and
                // the button.
                belritoTextView.setSpacing(0.125f);
                BelritoTextView belritoTextView2 = commonChooseAdressActivity.mAddAddressTv;
                belritoTextView2.setFontType(commonChooseAdressActivity, lightFont);
                belritoTextView2.setSpacing(0.075f);
                commonChooseAdressActivity.mRootLayout.setFontType(commonChooseAdressActivity, lightFont);
                commonChooseAdressActivity.mRootLayout.setSpacing(0.075f);
                commonChooseAdressActivity.mRootLayout.setTextColor(AppUtils.getThemeTextColor());
                AppUtils.setButtonBackground(commonChooseAdressActivity.mRootLayout, AppUtils.getThemeColor());
                // Each click goes to a listener class keyed by mode. AddressNextClickListener mode
                // 0 serves the next button, while modes 1 and 2 of the same class serve the pickup
                // and shipping sections further down.
                commonChooseAdressActivity.mAddNewLy.setOnClickListener(new AddressClickListener2(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.mRootLayout.setOnClickListener(new AddressNextClickListener(commonChooseAdressActivity, 0));
                commonChooseAdressActivity.mBackIv.setOnClickListener(new AddressBackClickListener(commonChooseAdressActivity, 1));
                // The add-new row starts hidden, and AddressUpdateTask plays a fade-in on it once
                // the address list arrives.
                commonChooseAdressActivity.mAddNewLy.setVisibility(View.GONE);
                int sectionFont = AppUtils.getFontType(commonChooseAdressActivity, FontStyle.MEDIUM.toString());
                BelritoTextView belritoTextView4 = commonChooseAdressActivity.mShippingTv;
                belritoTextView4.setFontType(commonChooseAdressActivity, sectionFont);
                belritoTextView4.setSpacing(0.075f);
                BelritoTextView belritoTextView5 = commonChooseAdressActivity.mPaymentTv;
                belritoTextView5.setFontType(commonChooseAdressActivity, sectionFont);
                belritoTextView5.setSpacing(0.075f);
                BelritoTextView belritoTextView6 = commonChooseAdressActivity.mReviewTv;
                belritoTextView6.setFontType(commonChooseAdressActivity, sectionFont);
                belritoTextView6.setSpacing(0.075f);
                BelritoTextView belritoTextView7 = commonChooseAdressActivity.mTitleTv;
                belritoTextView7.setFontType(commonChooseAdressActivity, sectionFont);
                belritoTextView7.setSpacing(0.125f);
                int i2 = AppUtils.getThemeColor();
                commonChooseAdressActivity.mRootLayout.setBackgroundColor(i2);
                // For billing, the first tab shows the billing icon and the upper-cased billing
                // label instead of the shipping ones. In both cases the icon and label are then
                // tinted with the theme colour.
                if (!commonChooseAdressActivity.isShipping()) {
                    commonChooseAdressActivity.mShippingLogo.setImageDrawable(commonChooseAdressActivity.getResources().getDrawable(com.belrito.R.drawable.checkout_billing, commonChooseAdressActivity.getTheme()));
                    commonChooseAdressActivity.mShippingTv.setText(commonChooseAdressActivity.getString(com.belrito.R.string.checkout_title_billing).toUpperCase());
                }
                commonChooseAdressActivity.mShippingLogo.setColorFilter(i2, PorterDuff.Mode.SRC_ATOP);
                commonChooseAdressActivity.mShippingTv.setTextColor(i2);
                // Otherwise the payment tab is moved to the end of the tab bar
                if (!AppSettings.getConfig(Realm.getDefaultInstance()).isPaymentBeforeReview()) {
                    commonChooseAdressActivity.mTabBar.removeView(commonChooseAdressActivity.mPaymentLayout);
                    // Removing the payment tab and re-adding it at index getChildCount() places it
                    // last in the tab bar.
                    commonChooseAdressActivity.mTabBar.addView(commonChooseAdressActivity.mPaymentLayout, commonChooseAdressActivity.mTabBar.getChildCount());
                }
                // loadAddresses runs for every entry point, before any pickup setup.
                commonChooseAdressActivity.loadAddresses();
                String str = commonChooseAdressActivity.mFrom;
                // The pickup/shipping switch is only for the checkout flow. A null mFrom, or any
                // value other than MY_ACCOUNT and review, enters this block. The other two values
                // hide the section at the end.
                if (str == null || !(str.equals("MY_ACCOUNT") || commonChooseAdressActivity.mFrom.equals("review"))) {
                    // The section also needs local pickup enabled in the stored config and a
                    // shipping address. Otherwise it is hidden and setup stops here, before any
                    // WebView is created.
                    if (!AppSettings.getConfig(Realm.getDefaultInstance()).isLocalPickupEnabled() || !commonChooseAdressActivity.isShipping()) {
                        commonChooseAdressActivity.mPickupAndShippingSectionRootLy.setVisibility(View.GONE);
                        return;
                    }
                    commonChooseAdressActivity.mWebView = new WebView(commonChooseAdressActivity);
                    // JavaScript must be on for the pickup-click script that CheckoutWebViewClient
                    // runs on this WebView.
                    commonChooseAdressActivity.mWebView.getSettings().setJavaScriptEnabled(true);
                    commonChooseAdressActivity.mWebView.getSettings().setDomStorageEnabled(true);
                    // The application singleton's checkout must already be set, or this line
                    // throws. For example, a web URL ".../c/abc?key=k" becomes
                    // ".../c/abc?key=k&step=contact_information", the step that
                    // CheckoutWebViewClient looks for when a page finishes.
                    String url = BelritoApplication.instance.checkout.getWebUrl() + "&step=contact_information";
                    commonChooseAdressActivity.mWebView.setWebViewClient(new CheckoutWebViewClient(commonChooseAdressActivity));
                    Customer address = AppSettings.getCurrentAddress(Realm.getDefaultInstance());
                    // With a stored customer access token, the page is requested with that token
                    // in a header. Without one, prepareWebSession runs first and the URL is loaded
                    // without extra headers.
                    if (address == null || TextUtils.isEmpty(address.getAccessToken())) {
                        AppUtils.prepareWebSession(commonChooseAdressActivity);
                        commonChooseAdressActivity.mWebView.loadUrl(url);
                    } else {
                        String accessToken = address.getAccessToken();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("X-Shopify-Customer-Access-Token", accessToken);
                        commonChooseAdressActivity.mWebView.loadUrl(url, hashMap);
                    }
                    commonChooseAdressActivity.mPickupAndShippingSectionRootLy.setVisibility(View.VISIBLE);
                    // The pickup list starts hidden and empty: the adapter gets null for its
                    // stores and shares the same WebView.
                    commonChooseAdressActivity.mPickUpListRv.setVisibility(View.GONE);
                    commonChooseAdressActivity.mPickUpListRv.setLayoutManager(new LinearLayoutManager(commonChooseAdressActivity));
                    commonChooseAdressActivity.mPickUpListRv.setAdapter(new LocalPickUpAdapter(commonChooseAdressActivity, null, commonChooseAdressActivity.mWebView));
                    // The delivery-option results come back through ResultCallbackAdapter.
                    ShopifyApi.fetchDeliveryOptions(commonChooseAdressActivity, new ResultCallbackAdapter(commonChooseAdressActivity));
                    // A deliveryMethodIndex of 0 shows the address list with the shipping section
                    // selected. Any other value shows the pickup list with pickup selected, and
                    // the unselected section is always styled as deselected.
                    if (BelritoApplication.instance.deliveryMethodIndex == 0) {
                        commonChooseAdressActivity.mScrollView.setVisibility(View.VISIBLE);
                        commonChooseAdressActivity.mPickUpListRootLy.setVisibility(View.GONE);
                        commonChooseAdressActivity.selectSection(commonChooseAdressActivity.mSectionShippingIv, commonChooseAdressActivity.mSectionShippingTv);
                        commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.mSectionPickupIv, commonChooseAdressActivity.mSectionPickupTv);
                    } else {
                        commonChooseAdressActivity.mScrollView.setVisibility(View.GONE);
                        commonChooseAdressActivity.mPickUpListRootLy.setVisibility(View.VISIBLE);
                        commonChooseAdressActivity.selectSection(commonChooseAdressActivity.mSectionPickupIv, commonChooseAdressActivity.mSectionPickupTv);
                        commonChooseAdressActivity.deselectSection(commonChooseAdressActivity.mSectionShippingIv, commonChooseAdressActivity.mSectionShippingTv);
                    }
                    // Section taps go through AddressNextClickListener: mode 2 on the shipping
                    // section and mode 1 on pickup.
                    commonChooseAdressActivity.mSectionShippingLy.setOnClickListener(new AddressNextClickListener(commonChooseAdressActivity, 2));
                    commonChooseAdressActivity.mSectionPickUpLy.setOnClickListener(new AddressNextClickListener(commonChooseAdressActivity, 1));
                    return;
                }
                commonChooseAdressActivity.mPickupAndShippingSectionRootLy.setVisibility(View.GONE);
                return;
            default:
                CommonChooseAdressActivity commonChooseAdressActivity2 = this.activity;
                int i3 = CommonChooseAdressActivity.REQUEST_CODE;
                commonChooseAdressActivity2.finish();
                return;
        }
    }

    /**
     * Both branches store the same activity, so only mode decides what run does.
     */
    public ChooseAddressTask(CommonChooseAdressActivity commonChooseAdressActivity, int i) {
        this.mode = i;
        if (i != 1) {
            this.activity = commonChooseAdressActivity;
        } else {
            this.activity = commonChooseAdressActivity;
        }
    }

    public final int mode;
    public final CommonChooseAdressActivity activity;
}
