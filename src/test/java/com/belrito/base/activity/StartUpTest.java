/*
 * Starts the app from the launcher or straight to the main screen against the test server and
 * checks the start-up's outcomes: currency rate, ship-to countries, info message, disabled store,
 * forced update, no network, server error and the multi-store choice. Each test sets backend
 * switches, the backend URL system property or the shadow network state before starting, and
 * resetServer() puts every one of them back, since they outlive the test. Dialog checks go through
 * shownDialog() and its texts, polled with runUntil() because start-up answers arrive
 * asynchronously.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;

/** The start-up from the launcher against the replacement server, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        // Each line undoes a switch some test flips: shop currencies on, the multi-currency
        // integration off, no info message, the backend URL back on the test server, and the
        // device online.
        AppRun.SERVER.backend.setShopCurrencies(true);
        AppRun.SERVER.backend.setIntegrationEnabled("shopneymc", false);
        AppRun.SERVER.backend.setInfoMessage(null);
        System.setProperty("belrito.backend.url", AppRun.SERVER.getBaseUrl());
        setOnline(true);
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo counts as online; a null active network is how offline is
        // shown to the app.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static List<String> dialogTexts() {
        Dialog dialog = AppRun.shownDialog();
        // No dialog gives an empty list rather than null, so callers can search and print it
        // without a check.
        return dialog == null ? Collections.emptyList() : AppRun.texts(dialog.getWindow().getDecorView());
    }

    private static boolean dialogShows(String text) {
        return dialogTexts().contains(text);
    }

    private static void assertShows(boolean shown) {
        // The dialog's texts are the failure message, so a wrong dialog shows what it held.
        assertTrue(dialogTexts().toString(), shown);
    }

    /** Clicks the view in the dialog on top whose text is the given one, ignoring case. */
    private static void clickInDialog(String text) {
        // Matching ignores case, so a label shown in another case still matches the resource
        // string.
        View found = find(AppRun.shownDialog().getWindow().getDecorView(), text);
        assertTrue(text + " not in " + dialogTexts(), found != null);
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void multiCurrencyStartUpTakesTheBuyersCountryCurrencyAndFetchesItsRate() {
        // Shop currencies off and the integration on make the start-up pick the buyer's country
        // currency itself.
        AppRun.SERVER.backend.setShopCurrencies(false);
        AppRun.SERVER.backend.setIntegrationEnabled("shopneymc", true);
        AppRun app = AppRun.toMainScreen();
        // The rate key appears only once the rate fetch has finished.
        assertTrue(app.runUntil(() -> BelritoApplication.instance.preferences.contains("shopneyMCCurrencyRate"), 5000));
        assertEquals("USD", model.AppConfig.getSelectedCurrency());
        // The expected rate is the inverse of 0.92, about 1.0870; the tolerance of 1e-4 absorbs
        // the precision lost by storing it as a float.
        assertEquals(1 / 0.92, BelritoApplication.instance.preferences.getFloat("shopneyMCCurrencyRate", 0f), 1e-4);
    }

    @Test
    public void theStartUpLoadsTheCountriesTheShopShipsTo() {
        AppRun app = AppRun.toMainScreen();
        // Polls until the ship-to codes arrive as one comma-joined string in exactly this order.
        assertTrue(app.runUntil(() -> "DE,AT,NL,FR,CH".equals(BelritoApplication.instance.shipsToCountries), 10000));
    }

    @Test
    public void theBackendsInfoMessageShowsOnTheMainScreen() {
        AppRun.SERVER.backend.setInfoMessage("Closed on Sunday.");
        AppRun app = AppRun.toMainScreen();
        assertShows(app.runUntil(() -> dialogShows("Closed on Sunday."), 5000));
    }

    @Test
    public void disabledStoreEndsAtItsAlert() {
        // Nothing is set before this launcher start, so the disabled alert comes from the server's
        // state after reset.
        AppRun app = new AppRun().start();
        String disabled = app.current.getString(R.string.application_alert_message_disable);
        assertShows(app.runUntil(() -> dialogShows(disabled), 30000));
        assertTrue(app.current instanceof SplashActivity);
        // The splash is kept in a local because the button click may move app.current on.
        android.app.Activity splash = app.current;
        clickInDialog(app.current.getString(R.string.no_connection_shop_web));
        app.settle(600);
        // The button starts an Intent whose data is the shop's web address, read back as the
        // splash's next started activity.
        assertEquals("https://belrito.test", shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRunningVersionListedForAnUpdateBlocksTheStart() {
        // Lists "1.0" among the versions that need an update, which the test takes to be the
        // running version.
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.singletonList("1.0"));
        AppRun app = new AppRun().start();
        String update = app.current.getString(R.string.application_alert_message_current_version);
        assertShows(app.runUntil(() -> dialogShows(update), 30000));
        // After a short settle the app must still be on the splash, so the alert blocks the way
        // on.
        app.settle(500);
        assertTrue(app.current instanceof SplashActivity);
    }

    @Test
    public void noInternetShowsItsDialogAndRetryRunsTheStartUp() {
        // Offline before the start so the first connectivity check fails.
        setOnline(false);
        AppRun app = new AppRun().start();
        String noInternet = app.current.getString(R.string.application_alert_message_no_internet_content);
        assertShows(app.runUntil(() -> dialogShows(noInternet), 10000));
        // Back online before Retry, so the rerun passes the network check, reaches the server and
        // ends at the default disabled alert.
        setOnline(true);
        clickInDialog(app.current.getString(R.string.application_alert_button_title_try_again));
        String disabled = app.current.getString(R.string.application_alert_message_disable);
        assertShows(app.runUntil(() -> dialogShows(disabled), 30000));
    }

    @Test
    public void serverErrorShowsTheErrorDialogAndRetryRunsTheStartUpAgain() throws Exception {
        int closedPort;
        // Binding port 0 takes a free port, and closing the socket leaves a port nobody listens
        // on, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the start-up at the closed port, so its first request fails.
        System.setProperty("belrito.backend.url", "http://127.0.0.1:" + closedPort);
        // Set now so that, once the URL is restored, Retry gets a normal start.
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        AppRun app = new AppRun().start();
        String error = app.current.getString(R.string.ann_error_has_occured);
        assertShows(app.runUntil(() -> dialogShows(error), 30000));
        // Restored before Retry, so the second attempt reaches the test server and ends on the
        // main screen.
        System.setProperty("belrito.backend.url", AppRun.SERVER.getBaseUrl());
        clickInDialog(app.current.getString(R.string.application_alert_button_title_try_again));
        assertTrue(app.runUntil(() -> app.current instanceof Theme1MainActivity, 30000));
    }

    @Test
    public void severalStoresOfferTheStoreChoiceAndTheChosenStoreStartsUp() {
        AppRun.SERVER.backend.setMultiStore(true);
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        AppRun app;
        // The answer comes back once the launcher is laid out, as on a phone.
        synchronized (AppRun.SERVER.backend) {
            // Any backend code synchronized on the same object cannot answer until this block
            // ends, 500 ms of settling later.
            app = new AppRun().start();
            app.settle(500);
        }
        assertTrue(app.runUntil(() -> app.current instanceof CommonMultiStoreListActivity
                && AppRun.texts(app.current.getWindow().getDecorView()).contains("Belrito Österreich"), 30000));
        // The store row is found by its name and clicked, then the confirm button takes the
        // choice.
        View store = find(app.current.getWindow().getDecorView(), "Belrito Österreich");
        store.performClick();
        ((CommonMultiStoreListActivity) app.current).confirmButton.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof Theme1MainActivity, 30000));
        // The choice is stored under the store's id.
        assertEquals("store-at", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""));
        // The start-up ran on the Austrian store's initial data.
        assertTrue(BelritoApplication.instance.preferences.getString("initialDataJson", "").contains("\"appId\":\"belrito-demo-at\""));
    }

    @Test
    public void aStoredStoreThatTheBackendDoesNotListIsDroppedAndTheStoreChoiceOpens() {
        AppRun.SERVER.backend.setMultiStore(true);
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        // commit() writes synchronously, so the stored choice is there before the start-up reads
        // it.
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", "store-ch").commit();
        AppRun app = new AppRun().start();
        assertTrue(app.runUntil(() -> app.current instanceof CommonMultiStoreListActivity, 30000));
        // The empty default coming back means the stored id was removed, not replaced.
        assertEquals("", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""));
    }
}
