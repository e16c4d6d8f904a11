/*
 * Shows a loyalty page for the stored customer. onCreateView wires the views and the subclass's
 * web client, then calls load. load either shows the signed-out choices or shows the loading view
 * and hands the customer to the subclass's fetch. Log in and sign up come back through
 * onActivityResult, where logInAfterSignUp logs a new customer in before loading again. While the
 * page runs, its web client passes link taps to openStoreLink, which turns account, product and
 * collection links into app screens and shares handledUrls with LoyaltyNavigator.
 */
package com.belrito.base.fragment.loyalty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.util.AppUtils;

import app.alerts.AppSettings;
import app.alerts.LoyaltyNavigator;
import app.model.Customer;
import app.shop.api.ShopifyApi;

import java.util.ArrayList;
import io.realm.Realm;

/**
 * A rewards page of the signed-in customer (LoyaltyLionFragment, SmileIOFragment): signed in, the
 * page's credentials are fetched and the page shown in the web view; signed out, the page offers
 * log in and sign up (results 600 and 500), after which it loads.
 */
public abstract class LoyaltyPageFragment extends BaseFragment {

    /**
     * These views are assigned in onCreateView, and load and the subclasses' callbacks use them,
     * so load must not run before onCreateView.
     */
    public WebView webView;
    public View loadingView;
    public View signedOutView;
    /**
     * This list is passed to openStoreLink and on to LoyaltyNavigator. A product or collection URL
     * already in it is not taken over, so the web view loads that URL itself.
     */
    public final ArrayList<String> handledUrls = new ArrayList<>();

    /** The page's web client: the loading view goes once the page is in; store links open natively. */
    protected abstract WebViewClient webClient();

    /** Fetches the signed-in customer's credentials and shows the page built with them. */
    protected abstract void fetch(Customer customer);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty, container, false);
        webView = view.findViewById(R.id.loyalty_web);
        loadingView = view.findViewById(R.id.loyalty_loading);
        signedOutView = view.findViewById(R.id.loyalty_signed_out);
        // The loyalty page is built from scripts (see the subclasses' fetch), so JavaScript and
        // DOM storage must be on before anything is loaded.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before load so that the first page's finish and its link taps already
        // reach it.
        webView.setWebViewClient(webClient());
        view.findViewById(R.id.loyalty_login).setOnClickListener(v -> LoyaltyNavigator.openLoginFromFragment(this));
        view.findViewById(R.id.loyalty_signup).setOnClickListener(v -> LoyaltyNavigator.openSignUpFromFragment(this));
        // Runs last, once the three views are found, because load switches their visibility.
        load();
        return view;
    }

    /** Signed in, the credentials are fetched and the page shown; signed out, log in or sign up. */
    public void load() {
        Customer customer = AppSettings.getCurrentUser(Realm.getDefaultInstance());
        // A customer without an id counts as signed out, the same as no customer at all.
        if (customer == null || android.text.TextUtils.isEmpty(customer.getId())) {
            signedOutView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            return;
        }
        signedOutView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // The loading view stays up until the subclass's web client or fetch hides it.
        loadingView.setVisibility(View.VISIBLE);
        fetch(customer);
    }

    /** After log in (600) or sign up (500) from the page, the page loads for the customer. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads; a cancelled log in or sign up leaves the signed-out
        // view as it is.
        if ((requestCode == 600 || requestCode == 500) && resultCode == android.app.Activity.RESULT_OK) {
            logInAfterSignUp(this, data, this::load);
        }
    }

    /**
     * A sign-up hands back its e-mail and password (SignUpNavigationTask): the customer is logged in
     * with them, then the page loads; a login's result loads it at once.
     */
    static void logInAfterSignUp(Fragment fragment, Intent data, Runnable load) {
        // A result with no email extra, including a null intent, is treated as a login and loads
        // at once.
        if (data == null || data.getStringExtra("email") == null) {
            load.run();
            return;
        }
        // The success flag is not checked: load runs either way and decides from the stored
        // customer. If the fragment has been detached by the time the callback comes, nothing
        // runs.
        ShopifyApi.fetchLoginToken(data.getStringExtra("email"), data.getStringExtra("pass"), (success, extras) -> {
            if (fragment.getActivity() != null) fragment.getActivity().runOnUiThread(load);
        });
    }

    /**
     * Store links of a loyalty page open the app's screens (log in, sign up, product, collection);
     * true when the link was taken over.
     */
    public static boolean openStoreLink(Fragment fragment, WebView view, Uri uri, ArrayList<String> handledUrls) {
        String url = uri.toString();
        if (url.contains("/account/login")) {
            LoyaltyNavigator.openLoginFromFragment(fragment);
            return true;
        } else if (url.contains("/account/register")) {
            LoyaltyNavigator.openSignUpFromFragment(fragment);
            return true;
        } else if (fragment.getActivity() != null && AppUtils.containsPathSegment(uri, "products") && !handledUrls.contains(url)) {
            LoyaltyNavigator.openProductByHandle(fragment.getActivity(), uri.getLastPathSegment(), url, handledUrls, view, false);
            return true;
        } else if (fragment.getActivity() != null && AppUtils.containsPathSegment(uri, "collections") && !handledUrls.contains(url)) {
            LoyaltyNavigator.openCategoryByHandle(fragment.getActivity(), uri.getLastPathSegment(), url, handledUrls, view, false);
            return true;
        }
        // False lets the web view load the link itself.
        return false;
    }
}
