package com.belrito.base.fragment.loyalty;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.model.Customer;
import app.shop.api.ProductLoader;
import io.realm.Realm;

/**
 * The Smile.io rewards page of the signed-in customer: the backend gives the customer's Smile token
 * and the page is built with it. Signed out, the page offers log in and sign up (results 600 and
 * 500), after which it loads.
 */
public class SmileIOFragment extends LoyaltyPageFragment {

    /** Setting (system property) with the Smile.io script's URL; runs point it at this machine. */
    public static final String SDK_URL_PROPERTY = "belrito.smile.sdk.url";
    public static final String DEFAULT_SDK_URL = "https://js.smile.io/v1/smile-ui.js";

    @Override
    protected WebViewClient webClient() {
        return new WebClient(this);
    }

    /** The Smile token is fetched and the page shown. */
    @Override
    protected void fetch(Customer customer) {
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
                webView.loadDataWithBaseURL("https://" + AppSettings.getShop(Realm.getDefaultInstance()).domain,
                        AppUtils.buildHtml(getContext(), page), "text/html; charset=utf-8", "UTF-8", null);
            });
        });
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
            return openStoreLink(outer, view, request.getUrl(), outer.handledUrls);
        }
    }
}
