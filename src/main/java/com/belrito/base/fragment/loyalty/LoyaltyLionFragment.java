package com.belrito.base.fragment.loyalty;

import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.BelritoApplication;

import app.handlers.BasketResultCallback;
import app.model.Customer;
import app.shop.api.ProductLoader;
import app.shop.api.ResultCallback;
import app.tasks.EmptyResultTask;

/**
 * The LoyaltyLion rewards page of the signed-in customer: the backend gives the customer's loyalty
 * token and secret, the page is built with them and shown in the web view. Signed out, the page
 * offers log in and sign up (results 600 and 500), after which it loads.
 */
public class LoyaltyLionFragment extends LoyaltyPageFragment {

    /** Setting (system property) with the LoyaltyLion script's URL; runs point it at this machine. */
    public static final String SDK_URL_PROPERTY = "belrito.loyaltylion.sdk.url";
    public static final String DEFAULT_SDK_URL = "https://sdk.loyaltylion.net/static/2/loader.js";

    @Override
    protected WebViewClient webClient() {
        return new LoadCallback(this);
    }

    public Context safeContext() {
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }

    /** The loyalty credentials are fetched and the page shown. */
    @Override
    protected void fetch(Customer customer) {
        ResultCallback pageCallback = new BasketResultCallback(this);
        ProductLoader.initLoyaltyLion((success, extras) -> {
            if (!success) {
                pageCallback.onResult(false);
                if (getActivity() != null) getActivity().runOnUiThread(() -> loadingView.setVisibility(View.GONE));
                return;
            }
            String page = "<div data-lion-integrated-page></div>"
                    + "<script src=\"" + System.getProperty(SDK_URL_PROPERTY, DEFAULT_SDK_URL) + "\"></script>"
                    + "<script>if (window.loyaltylion) loyaltylion.init({token: '" + jsString(BelritoApplication.instance.loyaltyToken) + "', "
                    + "customer: {id: '" + jsString(customer.getId()) + "', email: '" + jsString(customer.getEmail()) + "'}, "
                    + "auth: {token: '" + jsString(BelritoApplication.instance.loyaltySecret) + "'}});</script>";
            pageCallback.onResult(true, page);
        });
    }

    /** Text as the content of a quoted script string inside the page. */
    private static String jsString(Object value) {
        StringBuilder out = new StringBuilder();
        for (char c : String.valueOf(value).toCharArray()) {
            if (c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** The page's web client: the loading view goes once the page is in; store links open natively. */
    public static class LoadCallback extends WebViewClient {
        public final LoyaltyLionFragment outer;

        public LoadCallback(LoyaltyLionFragment outer) {
            this.outer = outer;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.post(new EmptyResultTask(this));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return openStoreLink(outer, view, request.getUrl(), outer.handledUrls);
        }
    }
}
