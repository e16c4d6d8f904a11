package com.belrito.base.fragment.loyalty;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.alerts.LoyaltyNavigator;
import app.model.Customer;
import app.shop.api.ProductLoader;

import java.util.ArrayList;

/**
 * The Smile.io rewards page of the signed-in customer: the backend gives the customer's Smile token
 * and the page is built with it. Signed out, the page offers log in and sign up (results 600 and
 * 500), after which it loads.
 */
public class SmileIOFragment extends BaseFragment {

    /** Setting (system property) with the Smile.io script's URL; runs point it at this machine. */
    public static final String SDK_URL_PROPERTY = "belrito.smile.sdk.url";
    public static final String DEFAULT_SDK_URL = "http://127.0.0.1:8080/loyalty/smile.js";

    public WebView webView;
    public View loadingView;
    public View signedOutView;
    public final ArrayList<String> handledUrls = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyalty_web);
        loadingView = view.findViewById(R.id.loyalty_loading);
        signedOutView = view.findViewById(R.id.loyalty_signed_out);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebClient(this));
        view.findViewById(R.id.loyalty_login).setOnClickListener(v -> LoyaltyNavigator.openLoginFromFragment(this));
        view.findViewById(R.id.loyalty_signup).setOnClickListener(v -> LoyaltyNavigator.openSignUpFromFragment(this));
        load();
        return view;
    }

    /** Signed in, the Smile token is fetched and the page shown; signed out, log in or sign up. */
    public void load() {
        Customer customer = AppSettings.getCurrentUser(io.realm.n0_2.b0());
        if (customer == null || android.text.TextUtils.isEmpty(customer.getId())) {
            signedOutView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        }
        signedOutView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        ProductLoader.initSmile((success, extras) -> {
            if (getActivity() == null) return;
            getActivity().runOnUiThread(() -> {
                if (!success || webView == null) {
                    loadingView.setVisibility(View.GONE);
                    return;
                }
                String page = "<div class=\"smile-ui\"></div>"
                        + "<script src=\"" + System.getProperty(SDK_URL_PROPERTY, DEFAULT_SDK_URL) + "\"></script>"
                        + "<script>if (window.SmileUI) SmileUI.init({customer_identity_jwt: '" + extras[0] + "'});</script>";
                webView.loadDataWithBaseURL("https://" + AppSettings.getShop(io.realm.n0_2.b0()).domain,
                        AppUtils.buildHtml(getContext(), page), "text/html; charset=utf-8", "UTF-8", null);
            });
        });
    }

    /** After log in (600) or sign up (500) from the page, the page loads for the customer. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 600 || requestCode == 500) && resultCode == android.app.Activity.RESULT_OK) {
            LoyaltyLionFragment.logInAfterSignUp(this, data, this::load);
        }
    }

    /** The page's web client: the loading view goes once the page is in; store links open natively. */
    public static class WebClient extends WebViewClient {
        public final SmileIOFragment outer;

        public WebClient(SmileIOFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.post(new androidx.constraintlayout.helper.widget.a_2(this));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return LoyaltyLionFragment.openStoreLink(outer, view, request.getUrl(), outer.handledUrls);
        }
    }
}
