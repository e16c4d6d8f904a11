/*
 * Exercises the app's native checkout under Robolectric against AppRun.SERVER, whose GraphQL
 * endpoint the tests also call directly through graphQl to create customers, change a checkout
 * behind the app's back and read back what the app stored. Helpers build the path: openBasket
 * fills a 90.90 EUR basket, payWithFirstOption picks the first payment option, guestToAddressForm
 * and guestToReview carry a guest to the address form and then the review step, and completeOrder
 * finishes the order and returns its number. Logged-in tests make a fresh customer with
 * newCustomer, so no two tests share an address book.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrito.AppRun;
import com.belrito.R;

import app.alerts.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native checkout from the basket, with the order made by the replacement. */
@RunWith(RobolectricTestRunner.class)
public class NativeCheckoutTest {
    /**
     * Web checkout is switched back on and local pickup off after every test, because several
     * tests turn them the other way on the shared server.
     */
    @After
    public void resetServer() {
        AppRun.resetServer();
        AppRun.SERVER.backend.setWebCheckout(true);
        AppRun.SERVER.backend.setLocalPickup(false);
    }

    @Test
    public void reviewTakesADiscountAGiftCardAndANoteThenCompletes() {
        // guestToReview leaves the review step open with the 90.90 EUR basket.
        AppRun app = guestToReview();
        // The review fragment sits in checkoutContainer; its input fields and button are read
        // directly.
        com.belrito.base.fragment.CommonReviewFragment review = (com.belrito.base.fragment.CommonReviewFragment)
                ((CommonCheckoutActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        review.discountInput.setText("SUMMER25");
        app.current.findViewById(R.id.reviewDiscountBtn).performClick();
        // An unknown code is refused with a dialog, which must be dismissed before the next code
        // is tried.
        BasketTest.dismissDialogWith(app, "Unable to find a valid discount matching the code entered");
        review.discountInput.setText("WELCOME10");
        app.current.findViewById(R.id.reviewDiscountBtn).performClick();
        // WELCOME10 takes 10 %: 90.90 × 0.9 = 81.81.
        assertTrue(app.runUntil(() -> shows(app.current, "Total: 81.81 EUR"), 10000));
        review.giftCardInput.setText("BELRITO-GIFT-25AB");
        app.current.findViewById(R.id.reviewGiftCardBtn).performClick();
        // The gift card takes 25.00 off: 81.81 − 25.00 = 56.81. Waiting for the enabled complete
        // button means the step has finished updating.
        assertTrue(app.runUntil(() -> shows(app.current, "Total: 56.81 EUR") && review.completeButton.isEnabled(), 10000));
        review.noteInput.setText("Ring twice");
        app.current.findViewById(R.id.reviewNoteBtn).performClick();
        // Reads the note and custom attributes from the server by the checkout's node id, not from
        // the screen.
        String query = "{node(id:\"" + review.checkoutId() + "\"){...on Checkout{note,customAttributes{key,value}}}}";
        // All spaces are stripped so the server's JSON spacing does not matter, which also turns
        // the note into "Ringtwice". The platform attribute must be the only custom attribute.
        assertTrue(app.runUntil(() -> review.completeButton.isEnabled() && graphQl(query).replace(" ", "")
                .contains("\"note\":\"Ringtwice\",\"customAttributes\":[{\"key\":\"platform\",\"value\":\"ANDROID\"}]"), 10000));
        completeOrder(app);
    }

    @Test
    public void aPaymentForAnOutdatedTotalIsRefusedAndTheOrderCanBeTriedAgain() {
        AppRun app = guestToReview();
        com.belrito.base.fragment.CommonReviewFragment review = (com.belrito.base.fragment.CommonReviewFragment)
                ((CommonCheckoutActivity) app.current).getSupportFragmentManager().findFragmentById(R.id.checkoutContainer);
        // The checkout changes on the shop after the review step has read its total.
        graphQl("mutation{checkoutDiscountCodeApplyV2(checkoutId:\"" + review.checkoutId() + "\",discountCode:\"WELCOME10\"){checkout{id}}}");
        // The review still holds the 90.90 total it read, while 81.81 (90.90 less 10 %) is now due
        // on the server.
        app.current.findViewById(R.id.reviewCompleteBtn).performClick();
        BasketTest.dismissDialogWith(app, "The payment amount does not match the amount due (81.81 EUR)");
        // After the refusal the button stays enabled and the checkout screen stays open, so the
        // order can be tried again.
        assertTrue(review.completeButton.isEnabled() && app.current instanceof CommonCheckoutActivity);
    }

    @Test
    public void addressFormOffersTheShopsCountriesAndFillsASuggestedPlace() {
        AppRun app = guestToAddressForm();
        // The shop's shipping countries arrive as a comma-separated string on the application.
        assertTrue(app.runUntil(() -> "DE,AT,NL,FR,CH".equals(com.belrito.BelritoApplication.instance.shipsToCountries), 10000));
        pressContinue(app);
        // Continue on an empty form is refused with the required-fields dialog.
        BasketTest.dismissDialogWith(app, app.current.getString(R.string.address_required_fields_text));
        app.current.findViewById(R.id.shippingCountryTv).performClick();
        // The country dialog must be measured and laid out before its texts can be read. It lists
        // only the shop's countries, so TR is absent.
        android.view.View list = AppRun.shownDialog().getWindow().getDecorView();
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> countries = AppRun.texts(list);
        assertTrue(countries.toString(), countries.containsAll(java.util.Arrays.asList("Austria (AT)", "Germany (DE)")) && !countries.contains("Turkey (TR)"));
        AppRun.shownDialog().dismiss();

        android.widget.AutoCompleteTextView street = app.current.findViewById(R.id.shippingAddressEt);
        street.requestFocus();
        street.setText("Istiklal");
        // The short settle gives a lookup time to answer before the test checks that no suggestion
        // came.
        app.settle(200);
        assertTrue(street.getAdapter() == null || street.getAdapter().getCount() == 0);
        street.setText("Leopold");
        assertTrue(app.runUntil(() -> street.getAdapter() != null && street.getAdapter().getCount() == 1, 5000));
        // The token object is kept so identity can be compared once the suggestion has been used.
        Object session = com.belrito.BelritoApplication.instance.placesSessionToken;
        // getView builds the suggestion row, and clicking it starts the place lookup that fills
        // the form.
        street.getAdapter().getView(0, null, new android.widget.FrameLayout(app.current)).performClick();
        assertTrue(app.runUntil(() -> "80802".contentEquals(((EditText) app.current.findViewById(R.id.shippingZipEt)).getText()), 5000));
        // The street field takes the full formatted address, while zip and city go to their own
        // fields.
        assertEquals("Leopoldstrasse 40, 80802 Munich, Germany", street.getText().toString());
        // The city is the locality, not the state (Bavaria) that follows it.
        assertEquals("Munich", ((EditText) app.current.findViewById(R.id.shippingCityEt)).getText().toString());
        // The lookup ends the autocomplete session: the next suggestions start a new one.
        assertTrue(com.belrito.BelritoApplication.instance.placesSessionToken != session);
    }

    @Test
    public void anotherShippingRateChosenOnItsScreenIsPutOnTheCheckout() {
        AppRun app = guestToReview();
        android.app.Activity checkout = app.current;
        // The review total equals the 90.90 basket total with the Standard rate selected.
        assertTrue(shows(checkout, "Total: 90.90 EUR"));
        checkout.findViewById(R.id.reviewShippingBtn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonSelectShippingActivity
                && ((CommonSelectShippingActivity) app.current).ratesRecycler.getAdapter() != null, 10000));
        CommonSelectShippingActivity rates = (CommonSelectShippingActivity) app.current;
        androidx.recyclerview.widget.RecyclerView list = rates.ratesRecycler;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Standard", String.valueOf(rates.selectedRate.e("title")));
        // Position 1 is the Express rate: 90.90 + 9.90 = 100.80 once it is confirmed and the
        // checkout screen comes back.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        rates.findViewById(R.id.shippingRatesConfirmBtn).performClick();
        assertTrue(app.runUntil(() -> app.current == checkout && shows(checkout, "Total: 100.80 EUR"), 10000));
        assertTrue(AppRun.texts(checkout.getWindow().getDecorView()).toString().contains("Shipping (Express): 9.90 EUR"));
    }

    /**
     * With web checkout off, the basket's checkout leads to CommonCheckoutActivity's address form;
     * the guest's e-mail field is the sign that the form is shown.
     */
    static AppRun guestToAddressForm() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun app = AppRun.toMainScreen();
        CommonBasketActivity basket = openBasket(app);
        payWithFirstOption(app, basket);
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingEmailEt) != null, 15000));
        return app;
    }

    /** A guest from the basket through the address form to the review step. */
    static AppRun guestToReview() {
        AppRun app = guestToAddressForm();
        set(app, R.id.shippingEmailEt, "guest@example.com");
        fillAddress(app, "Torstraße 1", "Berlin", "10119");
        set(app, R.id.shippingPhoneEt, "+4930111111");
        pressContinue(app);
        // The review step is ready once "Complete order" shows and its button is enabled.
        assertTrue(app.runUntil(() -> shows(app.current, "Complete order") && ((android.widget.Button) app.current.findViewById(R.id.reviewCompleteBtn)).isEnabled(), 15000));
        return app;
    }

    @Test
    public void loggedInCustomerChoosesASavedAddressAndGetsAnOrderNumberThenASecondOrderItsOwn() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun app = AppRun.toMainScreen();
        logIn(app, newCustomer("Kastanienallee 7", "Berlin", "10435", "Germany"));
        CommonBasketActivity basket = openBasket(app);
        // The first order is completed with the saved address and its number kept for the
        // comparison at the end.
        String first = completeWithSavedAddress(app, basket);
        // OK goes back to the basket, which is empty; the finished order leaves no checkout behind: the next basket makes its own.
        app.current.findViewById(R.id.orderOkBtn).performClick();
        // Waits for the same basket instance, now showing the empty view and no rows.
        assertTrue(app.runUntil(() -> app.current == basket && basket.emptyView.getVisibility() == android.view.View.VISIBLE && BasketTest.rows(basket).isEmpty(), 5000));
        // The scarf alone, with its €35.00 row and total, shows that nothing of the first order is
        // left in the basket.
        com.belrito.BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3006", 1);
        app.current.startActivity(new android.content.Intent(app.current, com.belrito.base.util.AppUtils.getActivityClass("basket", false)));
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity
                && BasketTest.rows((CommonBasketActivity) app.current).equals(java.util.List.of("Wool scarf \u20ac35.00 x1")) && BasketTest.total(app).equals("\u20ac35.00"), 15000));
        String second = completeWithSavedAddress(app, (CommonBasketActivity) app.current);
        // A different number shows the second order made its own checkout rather than finishing
        // the first again.
        assertFalse(first, first.equals(second));
    }

    /**
     * Expects a logged-in customer whose saved address is the one newCustomer made in Berlin.
     */
    static String completeWithSavedAddress(AppRun app, CommonBasketActivity basket) {
        payWithFirstOption(app, basket);
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingSavedAddressesTv) != null, 15000));
        app.current.findViewById(R.id.shippingSavedAddressesTv).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonChooseAdressActivity, 10000));
        CommonChooseAdressActivity chooser = (CommonChooseAdressActivity) app.current;
        // Waits for the saved address in the chooser's "street, zip city, country" form.
        assertTrue(app.runUntil(() -> AppRun.texts(chooser.getWindow().getDecorView()).contains("Kastanienallee 7, 10435 Berlin, Germany"), 10000));
        chooser.findViewById(R.id.nextBtn).performClick();
        // nextBtn takes the chosen address and returns to a checkout screen other than the
        // chooser, where completeOrder goes on.
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current != chooser, 10000));
        return completeOrder(app);
    }

    @Test
    public void aNewAddressGivenInTheCheckoutGoesToTheAddressBookAndOnToReview() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun app = AppRun.toMainScreen();
        logIn(app, newCustomer("Kastanienallee 7", "Berlin", "10435", "Germany"));
        payWithFirstOption(app, openBasket(app));
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingSavedAddressesTv) != null, 15000));
        app.current.findViewById(R.id.shippingSavedAddressesTv).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonChooseAdressActivity && ((CommonChooseAdressActivity) app.current).mAddNewLy.getVisibility() == android.view.View.VISIBLE, 10000));
        ((CommonChooseAdressActivity) app.current).mAddNewLy.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingZipEt) != null, 10000));
        fillAddress(app, "Torstraße 1", "Berlin", "10119");
        pressContinue(app);
        // The shipping line on the review shows the new address was accepted.
        assertTrue(app.runUntil(() -> AppRun.texts(app.current.getWindow().getDecorView()).toString().contains("Shipping (Standard)"), 15000));
        // The token comes from the address record stored in Realm at login.
        String token = AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()).getAccessToken();
        // Asks the server whether the customer's address book now holds the new street.
        assertTrue(graphQl("{customer(customerAccessToken:\"" + token + "\"){addresses(first:5){edges{node{address1}}}}}").contains("Torstraße 1"));
    }

    @Test
    public void addressBookAddsEditsAndDeletesAfterAQuestion() {
        AppRun app = AppRun.toMainScreen();
        CommonChooseAdressActivity book = openAddressBook(app, newCustomer("Kastanienallee 7", "Berlin", "10435", "Germany"));
        assertTrue(app.runUntil(() -> shows(book, "Kastanienallee 7, 10435 Berlin, Germany"), 10000));
        // Opened from the account rather than the checkout, the book hides nextBtn.
        assertEquals(android.view.View.GONE, book.findViewById(R.id.nextBtn).getVisibility());

        book.mAddNewLy.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingZipEt) != null, 10000));
        fillAddress(app, "Hauptplatz 3", "Graz", "8010");
        ((com.hbb20.CountryCodePicker) app.current.findViewById(R.id.shippingCountryPicker)).setCountryForNameCode("AT");
        pressContinue(app);
        // backTo reruns the book's restart so it shows the saved address.
        backTo(app, book);
        assertTrue(app.runUntil(() -> shows(book, "Hauptplatz 3, 8010 Graz, Austria"), 10000));

        // Row 1 is the address just added; row 0 is the one newCustomer made.
        row(book, 1).findViewById(R.id.addressEditTv).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingZipEt) != null, 10000));
        // The edit form opens filled with the stored street.
        assertEquals("Hauptplatz 3", String.valueOf(((EditText) app.current.findViewById(R.id.shippingAddressEt)).getText()));
        set(app, R.id.shippingAddressEt, "Sackstraße 9");
        pressContinue(app);
        backTo(app, book);
        assertTrue(app.runUntil(() -> shows(book, "Sackstraße 9, 8010 Graz, Austria"), 10000));

        // A tap in the address book makes that address the customer's default.
        row(book, 1).performClick();
        String token = AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()).getAccessToken();
        // The default is read back from the server, and the book must still show the edited
        // address.
        assertTrue(app.runUntil(() -> graphQl("{customer(customerAccessToken:\"" + token + "\"){defaultAddress{address1}}}").contains("Sackstraße 9")
                && shows(book, "Sackstraße 9, 8010 Graz, Austria"), 10000));
        // Deleting asks first. The OK label is matched in upper case, and row 0's Berlin address
        // must be gone while the Graz one stays.
        row(book, 0).findViewById(R.id.addressDeleteTv).performClick();
        AccountTest.clickText(AppRun.shownDialog().getWindow().getDecorView(), book.getString(R.string.button_title_ok).toUpperCase());
        assertTrue(app.runUntil(() -> !shows(book, "Kastanienallee 7, 10435 Berlin, Germany") && shows(book, "Sackstraße 9, 8010 Graz, Austria"), 10000));
    }

    @Test
    public void anAddressBookWithoutAddressesStaysOpenAndOffersANewOne() {
        AppRun app = AppRun.toMainScreen();
        CommonChooseAdressActivity book = openAddressBook(app, newCustomer(null, null, null, null));
        assertTrue(app.runUntil(() -> book.mAddNewLy.getVisibility() == android.view.View.VISIBLE, 10000));
        assertFalse(book.isFinishing());
    }

    static CommonChooseAdressActivity openAddressBook(AppRun app, String email) {
        com.belrito.theme1.activity.Theme1MainActivity main = (com.belrito.theme1.activity.Theme1MainActivity) app.current;
        logIn(app, email);
        // app.current is pointed back at main because the login screen was the last current screen
        // and the checks below act on main.
        app.current = main;
        AccountTest.openMenu(main, "MY_ACCOUNT");
        assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof com.belrito.base.fragment.CommonProfileFragment, 10000));
        ((com.belrito.base.fragment.CommonProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container)).addressBookButton.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonChooseAdressActivity, 10000));
        return (CommonChooseAdressActivity) app.current;
    }

    /** Presses Continue on the address form once its loading overlay is gone. */
    static void pressContinue(AppRun app) {
        // loadingLayout covers the form while it works; the test waits until it is GONE so the
        // click lands on a ready form.
        assertTrue(app.runUntil(() -> ((CommonCheckoutActivity) app.current).loadingLayout.getVisibility() == android.view.View.GONE, 10000));
        app.current.findViewById(R.id.shippingContinueBtn).performClick();
    }

    /** The form has closed: the screen below comes back (restarts) as Android brings it back. */
    static void backTo(AppRun app, android.app.Activity screen) {
        assertTrue(app.runUntil(() -> app.current == screen, 10000));
        // onRestart is called by hand on the returning screen so it reloads, as the address checks
        // after backTo expect.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(screen);
    }

    static boolean shows(android.app.Activity screen, String text) {
        // Exact match of one whole text anywhere in the window.
        return AppRun.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static android.view.View row(CommonChooseAdressActivity book, int position) {
        // Measure and layout first, because findViewHolderForAdapterPosition returns null for
        // positions not laid out, and itemView would then throw.
        book.mAddressRecycler.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        book.mAddressRecycler.layout(0, 0, 1080, 1920);
        return book.mAddressRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    static void fillAddress(AppRun app, String street, String city, String zip) {
        set(app, R.id.shippingNameEt, "Eva Gast");
        set(app, R.id.shippingAddressEt, street);
        set(app, R.id.shippingCityEt, city);
        set(app, R.id.shippingZipEt, zip);
    }

    @Test
    public void pickUpOffersTheShopsLocationsInTheCountryAndGoesOnInTheCheckoutPage() {
        AppRun.SERVER.backend.setWebCheckout(false);
        AppRun.SERVER.backend.setLocalPickup(true);
        AppRun app = AppRun.toMainScreen();
        logIn(app, newCustomer("Kastanienallee 7", "Berlin", "10435", "Germany"));
        payWithFirstOption(app, openBasket(app));
        assertTrue(app.runUntil(() -> app.current instanceof CommonCheckoutActivity && app.current.findViewById(R.id.shippingSavedAddressesTv) != null, 15000));
        app.current.findViewById(R.id.shippingSavedAddressesTv).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonChooseAdressActivity, 10000));
        CommonChooseAdressActivity chooser = (CommonChooseAdressActivity) app.current;
        // With local pickup on, the chooser shows its pickup-or-shipping section.
        assertEquals(android.view.View.VISIBLE, chooser.mPickupAndShippingSectionRootLy.getVisibility());
        chooser.mSectionPickUpLy.performClick();
        // The shop has two pickup locations in the customer's country.
        assertTrue(app.runUntil(() -> chooser.mPickUpListRv.getAdapter().getItemCount() == 2, 10000));
        androidx.recyclerview.widget.RecyclerView list = chooser.mPickUpListRv;
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(shows(chooser, "Belrito Berlin Mitte, Torstraße 12, 10119 Berlin") && shows(chooser, "Belrito Hamburg, Lange Reihe 40, 20099 Hamburg"));
        // The first location is selected on arrival, and a tap on position 1 switches the
        // selection to the second.
        assertEquals("8001", com.belrito.base.util.AppUtils.getSelectedPickupId());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("8002", com.belrito.base.util.AppUtils.getSelectedPickupId());
        chooser.findViewById(R.id.nextBtn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonPickUpActivity, 10000));
        // Pickup goes on in a WebView, so the last URL it loaded is checked for a checkout page at
        // the contact information step.
        String page = org.robolectric.Shadows.shadowOf(((CommonPickUpActivity) app.current).webView).getLastLoadedUrl();
        assertTrue(page, page.contains("/checkouts/") && page.endsWith("&step=contact_information"));
    }

    /**
     * A customer of this test's own, made in the replacement (customerCreate, then one address with
     * the customer's token); returns the e-mail. The password is "linen-shirt-5".
     */
    static String newCustomer(String street, String city, String zip, String country) {
        // The random UUID makes the e-mail unique on every call, so tests never collide on the
        // shared server.
        String email = "k-" + java.util.UUID.randomUUID() + "@belrito.test";
        graphQl("mutation{customerCreate(input:{email:\"" + email + "\",password:\"linen-shirt-5\",firstName:\"Kim\",lastName:\"Kunde\"}){customer{id}}}");
        String answer = graphQl("mutation{customerAccessTokenCreate(input:{email:\"" + email + "\",password:\"linen-shirt-5\"}){customerAccessToken{accessToken}}}");
        // Walks data.customerAccessTokenCreate.customerAccessToken.accessToken; if any step is
        // missing from the answer, getAsJsonObject returns null and the next call throws.
        String token = com.google.gson.JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("customerAccessTokenCreate").getAsJsonObject("customerAccessToken").get("accessToken").getAsString();
        // With a null street no address is made and the other parameters are unused;
        // anAddressBookWithoutAddressesStaysOpenAndOffersANewOne relies on this.
        if (street != null) graphQl("mutation{customerAddressCreate(customerAccessToken:\"" + token + "\",address:{firstName:\"Kim\",lastName:\"Kunde\",address1:\""
                + street + "\",city:\"" + city + "\",zip:\"" + zip + "\",country:\"" + country + "\"}){customerAddress{id}}}");
        return email;
    }

    /**
     * POSTs {"query": ...} as JSON with the storefront access-token header and returns the raw
     * response body. IOException is wrapped unchecked so graphQl can be called inside runUntil
     * lambdas.
     */
    private static String graphQl(String query) {
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(AppRun.SERVER.getBaseUrl() + "/api/graphql").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Shopify-Storefront-Access-Token", AppRun.SERVER.storefront.accessToken);
            com.google.gson.JsonObject body = new com.google.gson.JsonObject();
            body.addProperty("query", query);
            connection.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the login screen as the basket's gate opens it. */
    static void logIn(AppRun app, String email) {
        // Opens the login screen with the extra the basket's gate passes. Login counts as done
        // once Realm's current address holds an access token.
        app.current.startActivity(new android.content.Intent(app.current, CommonLoginActivity.class).putExtra("from", "basket"));
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        set(app, R.id.login_email, email);
        set(app, R.id.login_password, "linen-shirt-5");
        app.current.findViewById(R.id.login_button).performClick();
        assertTrue(app.runUntil(() -> AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()) != null
                && AppSettings.getCurrentAddress(io.realm.Realm.getDefaultInstance()).getAccessToken() != null, 10000));
    }

    /** A mug twice and a shirt (plenty in stock for each test's order), then the basket by the Intent the app builds. */
    static CommonBasketActivity openBasket(AppRun app) {
        // Adds two of 3004 and one of 3003, then opens the basket class AppUtils picks, expecting
        // the total in the basket's "€90.90" form, not the review's "90.90 EUR".
        com.belrito.BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3004", 2);
        com.belrito.BelritoApplication.instance.addToBasket("gid://shopify/ProductVariant/3003", 1);
        app.current.startActivity(new android.content.Intent(app.current, com.belrito.base.util.AppUtils.getActivityClass("basket", false)));
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity && BasketTest.total(app).equals("€90.90"), 15000));
        return (CommonBasketActivity) app.current;
    }

    static void payWithFirstOption(AppRun app, CommonBasketActivity basket) {
        // Checkout first shows the payment dialog; once "Credit card" is listed, whatever option
        // is at child 0 is clicked.
        basket.checkoutButton.performClick();
        assertTrue(app.runUntil(() -> BasketTest.dialogText().contains("Credit card"), 5000));
        ((android.view.ViewGroup) AppRun.shownDialog().findViewById(R.id.payment_option_list)).getChildAt(0).performClick();
    }

    /** The review step shows the auto-selected rate; completing it gives the replacement's order number. */
    static String completeOrder(AppRun app) {
        // A "Shipping (" line means a rate has been selected. On failure the message carries the
        // screen's texts and any dialog text.
        assertTrue(AppRun.texts(app.current.getWindow().getDecorView()) + BasketTest.dialogText(), app.runUntil(() -> AppRun.texts(app.current.getWindow().getDecorView()).toString().contains("Shipping ("), 15000));
        app.current.findViewById(R.id.reviewCompleteBtn).performClick();
        assertTrue(AppRun.texts(app.current.getWindow().getDecorView()) + BasketTest.dialogText(), app.runUntil(() -> app.current instanceof CommonCreateOrderActivity, 15000));
        String number = String.valueOf(((android.widget.TextView) app.current.findViewById(R.id.orderNumberTv)).getText());
        // The number must be "Order #" followed by digits only.
        assertTrue(number, number.matches("Order #\\d+"));
        return number;
    }

    /**
     * The id must name an EditText on the current screen; otherwise the cast or the null view
     * throws.
     */
    static void set(AppRun app, int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }
}
