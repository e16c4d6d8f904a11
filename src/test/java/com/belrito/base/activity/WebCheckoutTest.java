/*
 * Drives the basket's web checkout under Robolectric. openWebCheckout puts a variant in the
 * basket, opens the basket screen, waits for a checkout to exist, taps checkout and picks "Credit
 * card", which leaves CommonWebCheckoutActivity on top of AppRun's screen stack. The tests then
 * act on that activity in three ways: they feed its WebViewClient page starts and link requests
 * built by request, they pay on the server over plain HTTP, and they tap the toolbar buttons. They
 * check the screens, intents and basket that result. tearDown resets the server after every test,
 * so orders and checkouts from one test never reach the next.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.alerts.AppSettings;
import app.model.PickupLocation;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.BlogAndPageTest;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import io.realm.Realm;

/** Job K5: the web checkout from the basket, its page client and its toolbar. */
@RunWith(RobolectricTestRunner.class)
public class WebCheckoutTest {

    @After
    public void tearDown() {
        // Runs after every test, because each test creates a checkout, and the payment test an
        // order, on the same server.
        AppRun.resetServer();
    }

    @Test
    public void fromTheBasketTheWebCheckoutOpensAndTheThankYouPageShowsTheOrderSuccess() throws IOException {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        // Tapping My orders as a guest leads to the login gate, and after login the app must
        // return to this same main instance, which is checked by identity rather than by class.
        AccountTest.openMenu(main, "MY_ORDER");
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        assertTrue(AccountTest.runUntil(app, () -> app.current == main));
        // The checkout screen must have loaded exactly the checkout's web URL, read from the
        // shadow because Robolectric's WebView fetches nothing itself.
        CommonWebCheckoutActivity web = openWebCheckout(app);
        String webUrl = BelritoApplication.instance.checkout.getWebUrl();
        assertEquals(webUrl, shadowOf(web.webView).getLastLoadedUrl());
        // The customer pays on the replacement's page; the WebView then hands its client the thank-you page.
        HttpURLConnection pay = (HttpURLConnection) new URL(webUrl).openConnection();
        // Redirects are not followed so that the 303 status and its Location header can be read;
        // following them would replace both with the thank-you page's own answer.
        pay.setInstanceFollowRedirects(false);
        pay.setDoOutput(true);
        // A form-encoded body with the contact, address and shipping fields the payment step
        // takes; for example %40 encodes the at sign and + a space.
        pay.getOutputStream().write(("email=anna%40belrito.test&lastName=Berg&address1=Hauptstr.+1&city=Berlin&zip=10115"
                + "&country=DE&shippingRate=standard-de").getBytes(StandardCharsets.UTF_8));
        assertEquals(303, pay.getResponseCode());
        String thankYou = new URL(new URL(webUrl), pay.getHeaderField("Location")).toString();
        String page = new String(new URL(thankYou).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The regex keeps only the digits after "Order #", so a page holding "Order #1005" yields
        // 1005; without such text replaceAll returns the whole page, and the later lookup of the
        // order row then fails.
        String orderNumber = page.replaceAll("(?s).*Order #(\\d+).*", "$1");
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // The client is told the thank-you page started, which is what a real WebView would report
        // after following the redirect.
        client.onPageStarted(web.webView, thankYou, null);
        assertTrue(AccountTest.runUntil(app, () -> AccountTest.dialogSays(web.getString(R.string.application_alert_message_thank_you).toUpperCase())));
        AccountTest.clickText(AppRun.shownDialog().getWindow().getDecorView(), web.getString(R.string.button_title_ok).toUpperCase());
        // Confirming the alert starts a fresh main screen, a different instance from main, while
        // the web checkout finishes.
        assertTrue(AccountTest.runUntil(app, () -> app.current instanceof Theme1MainActivity && app.current != main));
        assertTrue(web.isFinishing());
        assertTrue(BelritoApplication.instance.getBasketItems().isEmpty());
        // The basket screen below the orders screen shows empty.
        CommonBasketActivity basket = (CommonBasketActivity) app.screens.get(app.screens.indexOf(web) - 1);
        assertEquals(View.VISIBLE, basket.emptyView.getVisibility());
        assertTrue(BasketTest.rows(basket).isEmpty());
        // The orders screen shows the order the replacement made of the checkout.
        Theme1MainActivity orders = (Theme1MainActivity) app.current;
        assertTrue(AccountTest.runUntil(app, () -> {
            // The layout is redone on every poll because the orders fragment fills its rows only
            // after its data arrives, and find sees only laid-out text.
            BlogAndPageTest.layOut(orders.getWindow().getDecorView());
            return orders.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment
                    && AppRun.find(orders.getWindow().getDecorView(), web.getString(R.string.order_number, orderNumber)) != null;
        }));
    }

    @Test
    public void thePageClientShowsProgressHandsPaymentAppsToTheSystemAndClosesOnTheCart() {
        AppRun app = AppRun.toMainScreen();
        CommonWebCheckoutActivity web = openWebCheckout(app);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        View progress = web.findViewById(R.id.web_checkout_progress);
        // A checkout page URL other than the cart, so loading it must leave the screen open.
        String page = BelritoApplication.instance.checkout.getWebUrl() + "?step=payment_method";
        client.onPageStarted(web.webView, page, null);
        // The progress view is visible between a page's start and its finish, and gone once it
        // finishes.
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web.webView, page);
        assertEquals(View.GONE, progress.getVisibility());
        // An app link with a non-web scheme: the client returns false, yet an activity is started
        // whose data is the same Uri.
        WebResourceRequest payment = request("alipays://platformapi/startApp?appId=20000067");
        assertFalse(client.shouldOverrideUrlLoading(web.webView, payment));
        assertEquals(payment.getUrl(), shadowOf(web).getNextStartedActivity().getData());
        // A mailto link is consumed (true) and handed to the system as an ACTION_VIEW intent.
        WebResourceRequest mail = request("mailto:help@belrito.test");
        assertTrue(client.shouldOverrideUrlLoading(web.webView, mail));
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        // An ordinary checkout page is left to the WebView, and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, request(page)));
        assertFalse(web.isFinishing());
        // Only a page start on the shop's /cart path finishes the activity.
        client.onPageStarted(web.webView, "https://belrito.test/cart", null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theToolbarGoesBackAndForwardSharesOpensTheBrowserGoesHomeAndCloses() {
        AppRun app = AppRun.toMainScreen();
        CommonWebCheckoutActivity web = openWebCheckout(app);
        String first = BelritoApplication.instance.checkout.getWebUrl();
        // The pages the WebView would have visited.
        shadowOf(web.webView).pushEntryToHistory(first);
        shadowOf(web.webView).pushEntryToHistory(first + "/shipping");
        // Back and then forward move through the two pushed history entries, which getUrl reports.
        web.findViewById(R.id.web_checkout_back).performClick();
        assertEquals(first, web.webView.getUrl());
        web.findViewById(R.id.web_checkout_forward).performClick();
        assertEquals(first + "/shipping", web.webView.getUrl());
        web.findViewById(R.id.web_checkout_share).performClick();
        // Share starts a chooser, so the real share intent is read from its EXTRA_INTENT, carrying
        // the current page as text.
        Intent share = shadowOf(web).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(first + "/shipping", share.getStringExtra(Intent.EXTRA_TEXT));
        web.findViewById(R.id.web_checkout_browser).performClick();
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(first + "/shipping", browser.getDataString());
        // Home opens the main screen on my orders; a guest meets its login gate.
        web.findViewById(R.id.web_checkout_home).performClick();
        // The main screen must sit second from the top, under the login gate that its My orders
        // entry opened for the guest.
        assertTrue(AccountTest.runUntil(app, () -> app.current instanceof CommonLoginActivity
                && app.screens.get(app.screens.size() - 2) instanceof Theme1MainActivity));
        assertTrue(web.isFinishing());
        // A second checkout is opened so that close can be checked on a screen that home has not
        // already finished.
        CommonWebCheckoutActivity again = openWebCheckout(app);
        again.findViewById(R.id.web_checkout_close).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void storeLinksInTheCheckoutPageOpenTheirScreensInTheApp() {
        AppRun app = AppRun.toMainScreen();
        CommonWebCheckoutActivity web = openWebCheckout(app);
        WebViewClient client = shadowOf(web.webView).getWebViewClient();
        // The shop's domain comes from the store config held in Realm, and links on it are the
        // ones the app takes over.
        String shop = "https://" + AppSettings.getStoreConfig(Realm.getDefaultInstance()).getDomain();
        // A product link is consumed and opens the product detail screen with that product's id as
        // the productId extra.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request(shop + "/products/wool-scarf")));
        assertTrue(AccountTest.runUntil(app, () -> app.current instanceof Theme1ProductDetailActivity));
        assertEquals("gid://shopify/Product/1003", app.current.getIntent().getStringExtra("productId"));
        app.current.finish();
        // Finishing the detail screen must bring this same web checkout back on top.
        assertTrue(AccountTest.runUntil(app, () -> app.current == web));
        // An account login link is consumed too, opening the login screen without closing the
        // checkout.
        assertTrue(client.shouldOverrideUrlLoading(web.webView, request(shop + "/account/login")));
        assertTrue(AccountTest.runUntil(app, () -> app.current instanceof CommonLoginActivity));
        assertFalse(web.isFinishing());
    }

    @Test
    public void thePickUpPageLoadsTheCheckoutsContactStepAndItsButtonsDriveThePage() throws IOException {
        AppRun app = AppRun.toMainScreen();
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3004", 1);
        app.open(new Intent(app.current, AppUtils.getActivityClass("basket", false)));
        // The pick-up page builds its URL from the checkout, so the test waits for the basket
        // screen to create one.
        assertTrue(AccountTest.runUntil(app, () -> BelritoApplication.instance.checkout != null));
        PickupLocation location = new PickupLocation();
        location.id = "gid://shopify/Location/8001";
        location.handle = "berlin.mitte";
        // The selected pick-up location must be set before the pick-up screen opens, because its
        // button script uses this handle.
        AppUtils.setSelectedPickup(location);
        // The address step opens the pick-up page when the pick-up list is chosen.
        app.open(new Intent(app.current, CommonPickUpActivity.class));
        CommonPickUpActivity pickUp = (CommonPickUpActivity) app.current;
        String page = shadowOf(pickUp.webView).getLastLoadedUrl();
        // The loaded page must be the checkout URL with the contact step appended as the last
        // query parameter; the message shows the URL on failure.
        assertTrue(page, page.startsWith(BelritoApplication.instance.checkout.getWebUrl()) && page.endsWith("&step=contact_information"));
        // The server must answer that URL with 200.
        assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        pickUp.findViewById(R.id.pickUpOptionBtn).performClick();
        // The pick-up button runs script that selects the pick-up radio input by the location's
        // handle, with the dot escaped as a CSS selector requires.
        assertTrue(shadowOf(pickUp.webView).getLastEvaluatedJavascript(), shadowOf(pickUp.webView).getLastEvaluatedJavascript()
                .contains("input[name=\"checkout[pick_up_in_store][handle]\"][value=\"berlin\\.mitte\"]"));
        pickUp.findViewById(R.id.pickUpShippingBtn).performClick();
        // The shipping button loads a URL aimed at the shipping-address section instead of running
        // script.
        assertTrue(shadowOf(pickUp.webView).getLastLoadedUrl().contains("section--shipping-address"));
    }

    /** The request the WebView hands its client for a link tapped in the page. */
    public static WebResourceRequest request(String url) {
        // Only getUrl depends on the argument; every request reports the main frame, a user
        // gesture, GET, no redirect and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Puts a mug in the basket, opens the basket as the app does, and starts the checkout with the card option. */
    static CommonWebCheckoutActivity openWebCheckout(AppRun app) {
        BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3004", 1);
        app.open(new Intent(app.current, AppUtils.getActivityClass("basket", false)));
        CommonBasketActivity basket = (CommonBasketActivity) app.current;
        // Checkout is tapped only once the checkout exists and the basket's loading layout is no
        // longer visible; a timeout fails the calling test.
        assertTrue(AccountTest.runUntil(app, () -> BelritoApplication.instance.checkout != null && basket.loadingLayout.getVisibility() != android.view.View.VISIBLE));
        basket.checkoutButton.performClick();
        // The payment choice is a bottom sheet whose dialog appears only after the tap, so the
        // test waits for it before clicking its "Credit card" text.
        assertTrue(AccountTest.runUntil(app, () -> basket.paymentOptionBottomSheet.getDialog() != null));
        AccountTest.clickText(basket.paymentOptionBottomSheet.getDialog().getWindow().getDecorView(), "Credit card");
        assertTrue(AccountTest.runUntil(app, () -> app.current instanceof CommonWebCheckoutActivity));
        return (CommonWebCheckoutActivity) app.current;
    }
}
