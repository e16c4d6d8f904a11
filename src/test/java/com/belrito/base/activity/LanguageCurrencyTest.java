/*
 * Drives the app under Robolectric through the account screen's language, currency and store
 * choices and checks what each one changes. Each test reaches the main screen, opens the side
 * menu's account entry and then the language and currency screen, picks values through its dialogs
 * or the currency list, and saves. A saved language or store starts SplashActivity again. The
 * tests therefore count splash screens in run.screens: two means the start-up ran again, one means
 * it did not. The later checks read German texts, CHF prices and stored preferences.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.activity.Theme1MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.alerts.AppSettings;

import app.model.MenuItem;

/** Language, currency and store chosen from the account screen, and what they change. */
@RunWith(RobolectricTestRunner.class)
public class LanguageCurrencyTest {
    /**
     * Runs after every test and hands the shared AppRun.SERVER back to AppRun.resetServer, so
     * server settings a test sets up, such as the multi-store switch, do not carry into the next
     * test.
     */
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** Taps the side menu's entry with the title. */
    private static void tapMenu(AppRun run, String title) {
        // The cast holds only while the main screen is current; called from any other screen it
        // throws ClassCastException.
        Theme1MainActivity main = (Theme1MainActivity) run.current;
        // The loop walks positions because performItemClick needs the list index. The instanceof
        // check skips entries that are not MenuItem, and the first matching title wins.
        for (int i = 0; i < main.menuItems.size(); i++) {
            if (main.menuItems.get(i) instanceof MenuItem && title.equals(((MenuItem) main.menuItems.get(i)).getTitle())) {
                // Passes no view and uses i as both the position and the id.
                main.menuListView.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no entry matched, so a missing or untranslated title fails the test
        // with its name.
        fail(title + " not in the menu");
    }

    /** The account entry of the menu, then its language and currency button. */
    private static CommonChooseLanguageAndCurrencyActivity openLanguageScreen(AppRun run) {
        // The English title means this helper works only while the app is still in English.
        // saveGerman calls it before saving, and the German tests afterwards go straight to German
        // menu titles.
        tapMenu(run, "My account");
        // The condition looks the button up on every check because the account screen appears
        // asynchronously; 10000 is the limit handed to runUntil.
        assertTrue(run.runUntil(() -> run.current.findViewById(R.id.profileLanguageButton) != null, 10000));
        run.current.findViewById(R.id.profileLanguageButton).performClick();
        assertTrue(run.runUntil(() -> run.current instanceof CommonChooseLanguageAndCurrencyActivity, 10000));
        return (CommonChooseLanguageAndCurrencyActivity) run.current;
    }

    /**
     * Uses contains on the list of texts, so it needs an exact match of one whole text, not a
     * substring. It is false on any screen other than the main one.
     */
    private static boolean containerShows(AppRun run, String text) {
        return run.current instanceof Theme1MainActivity
                && AppRun.texts(run.current.findViewById(R.id.container)).contains(text);
    }

    /**
     * Counts every SplashActivity that run.screens has seen: 1 after a plain start, 2 once a saved
     * language or store has run the start-up again.
     */
    private static long splashStarts(AppRun run) {
        return run.screens.stream().filter(screen -> screen instanceof SplashActivity).count();
    }

    /** Chooses German on the language screen, saves it and waits for the restarted start-up. */
    static void saveGerman(AppRun run) {
        CommonChooseLanguageAndCurrencyActivity screen = openLanguageScreen(run);
        // The row opens optionsDialog. Its list positions follow languageCodes(), so the index of
        // "de" is the row to click.
        screen.findViewById(R.id.choose_language_language_row).performClick();
        AlertDialog dialog = screen.optionsDialog;
        int german = screen.languageCodes().indexOf("de");
        // Fails with the list of codes when "de" is absent (index -1).
        assertTrue(screen.languageCodes().toString(), german >= 0);
        dialog.getListView().performItemClick(null, german, german);
        // The positive button only sets the choice on the screen. Nothing is stored until save, as
        // aLanguagePickedButNotSavedIsDroppedOnBack checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Deutsch", screen.languageText.getText().toString());
        screen.findViewById(R.id.choose_language_save_btn).performClick();
        // The longer 30000 limit covers the full second start-up that must finish on a new main
        // screen.
        assertTrue(run.runUntil(() -> splashStarts(run) == 2 && run.current instanceof Theme1MainActivity, 30000));
    }

    /**
     * Seeing the German title and option name shows the product was translated before display.
     * Weiß and S then pick one variant, whose basket total appears in German number format as
     * 49,90.
     */
    @Test
    public void anotherLanguageRunsTheStartUpAgainTranslatesTheMenuAndAProductAndItsOptionsFindTheVariant() {
        AppRun run = AppRun.toMainScreen();
        saveGerman(run);
        View root = openGermanProduct(run, "Leinenhemd", "Größe");
        // The two options chosen under their German names and values find the variant, which goes into the basket.
        com.belrito.theme1.activity.ProductDetailTest.tap(root, "Weiß");
        com.belrito.theme1.activity.ProductDetailTest.tap(root, "S");
        com.belrito.theme1.activity.ProductDetailTest.tap(root, run.current.getString(R.string.add_to_cart));
        assertTrue(run.runUntil(() -> run.current instanceof CommonBasketActivity && BasketTest.total(run).startsWith("49,90"), 15000));
    }

    @Test
    public void inGermanAProductsOneTranslatedOptionValueGoesThroughTheVariantPickerIntoTheBasket() {
        AppRun run = AppRun.toMainScreen();
        saveGerman(run);
        View root = openGermanProduct(run, "Steinguttasse", "Farbe");
        com.belrito.theme1.activity.ProductDetailTest.tap(root, "Schiefer");
        run.current.findViewById(R.id.plus).performClick();
        com.belrito.theme1.activity.ProductDetailTest.tap(root, run.current.getString(R.string.add_to_cart));
        assertTrue(run.runUntil(() -> run.current instanceof ChooseVariantActivity, 10000));
        ChooseVariantActivity picker = (ChooseVariantActivity) run.current;
        // Gives the picker's option views time to bind before they are tapped.
        run.settle(300);
        View pickerRoot = picker.getWindow().getDecorView();
        com.belrito.theme1.activity.ProductDetailTest.tap(pickerRoot, "Sand");
        com.belrito.theme1.activity.ProductDetailTest.tap(pickerRoot, "Schiefer");
        assertEquals("gid://shopify/ProductVariant/3005", picker.variant.getSelectedVariant().getId());
        picker.mSelectButton.performClick();
        // Basket items are keyed by variant id with the quantity as value;
        // Integer.valueOf(2).equals also copes with a null while the key is still absent.
        assertTrue(run.runUntil(() -> Integer.valueOf(2).equals(BelritoApplication.instance.getBasketItems().get("gid://shopify/ProductVariant/3005")), 10000));
    }

    /** Opens the product of the German all-products list, once its screen shows the translated title and option. */
    private static View openGermanProduct(AppRun run, String title, String option) {
        // German menu title, because every caller has already run saveGerman.
        tapMenu(run, "Alle Produkte");
        assertTrue(run.runUntil(() -> containerShows(run, title), 15000));
        // The tapped product is looked up again (ParsedProductCallback translates it before it is stored).
        View row = AppRun.find(run.current.findViewById(R.id.container), title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Waits for both the translated title and the option name on the detail screen, then
        // settles before the caller taps options.
        assertTrue(run.runUntil(() -> run.current instanceof com.belrito.theme1.activity.Theme1ProductDetailActivity
                && AppRun.texts(run.current.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(title, option)), 15000));
        run.settle(300);
        return run.current.getWindow().getDecorView();
    }

    @Test
    public void aLanguagePickedButNotSavedIsDroppedOnBack() {
        AppRun run = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) run.current;
        CommonChooseLanguageAndCurrencyActivity screen = openLanguageScreen(run);
        screen.findViewById(R.id.choose_language_language_row).performClick();
        int german = screen.languageCodes().indexOf("de");
        screen.optionsDialog.getListView().performItemClick(null, german, german);
        screen.optionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.choose_language_back_btn).performClick();

        // Back returns to the same main instance the test started on, not a new one.
        assertTrue(run.runUntil(() -> run.current == main, 5000));
        run.settle(300);
        // A single splash screen means no restart, and the missing languageCode key means the pick
        // was never stored.
        assertTrue(run.current == main && splashStarts(run) == 1);
        assertFalse(BelritoApplication.instance.preferences.contains("languageCode"));
    }

    @Test
    public void anotherShopCurrencyShowsLaterProductListsInItWithoutTouchingTheLanguage() {
        AppRun run = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) run.current;
        CommonChooseLanguageAndCurrencyActivity screen = openLanguageScreen(run);
        chooseSwissFranc(run, screen);
        screen.findViewById(R.id.choose_language_save_btn).performClick();

        // A currency alone keeps the main screen and the stored language (confirming it once toggled the language).
        assertTrue(run.runUntil(() -> run.current == main, 5000));
        run.settle(300);
        assertTrue(run.current == main && splashStarts(run) == 1);
        assertFalse(BelritoApplication.instance.preferences.contains("languageCode"));
        tapMenu(run, "All products");
        // Linen shirt: 49.90 EUR at the replacement's rates (CHF 0.88, EUR 0.92 per USD).
        assertTrue(run.runUntil(() -> containerShows(run, AppUtils.formatPrice("47.73", "CHF")), 15000));
    }

    /** The currency row, the Swiss franc in the shop's currencies, Done. */
    private static void chooseSwissFranc(AppRun run, CommonChooseLanguageAndCurrencyActivity screen) {
        screen.findViewById(R.id.choose_language_currency_row).performClick();
        assertTrue(run.runUntil(() -> run.current instanceof CommonChooseCurrencyActivity
                && ((CommonChooseCurrencyActivity) run.current).currencyAdapter.getItemCount() > 1, 15000));
        CommonChooseCurrencyActivity currencies = (CommonChooseCurrencyActivity) run.current;
        // RecyclerView creates its item views only after measure and layout. Without these calls
        // find would see no rows; 1080 × 1920 px is wide and tall enough to hold the list.
        currencies.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        currencies.recyclerView.layout(0, 0, 1080, 1920);
        View swissFranc = AppRun.find(currencies.recyclerView, "CHF - Swiss Franc");
        // On failure the message lists every text the currency list shows.
        assertTrue(AppRun.texts(currencies.recyclerView).toString(), swissFranc != null);
        swissFranc.performClick();
        currencies.findViewById(R.id.choose_currency_done_btn).performClick();
        assertTrue(run.runUntil(() -> run.current == screen, 5000));
        assertEquals("CHF", screen.currencyText.getText().toString());
    }

    @Test
    public void aCurrencyChosenWithALanguageOutlastsTheRestart() {
        AppRun run = AppRun.toMainScreen();
        CommonChooseLanguageAndCurrencyActivity screen = openLanguageScreen(run);
        chooseSwissFranc(run, screen);
        screen.findViewById(R.id.choose_language_language_row).performClick();
        int german = screen.languageCodes().indexOf("de");
        screen.optionsDialog.getListView().performItemClick(null, german, german);
        screen.optionsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.choose_language_save_btn).performClick();
        assertTrue(run.runUntil(() -> splashStarts(run) == 2 && run.current instanceof Theme1MainActivity, 30000));
        assertEquals("CHF", BelritoApplication.instance.getShopSettings().currency);
        tapMenu(run, "Alle Produkte");
        assertTrue(run.runUntil(() -> containerShows(run, AppUtils.formatPrice("47.73", "CHF")), 15000));
    }

    @Test
    public void anotherStoreRunsTheStartUpAgainForIt() {
        // Multi-store is switched on and store-de is preselected in the preferences before start.
        // That is why the test builds its own AppRun instead of using toMainScreen: the start-up
        // must read them.
        AppRun.SERVER.backend.setMultiStore(true);
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        BelritoApplication.instance.preferences.edit().putString("multiStoreSelectedStore", "store-de").commit();
        AppRun run = new AppRun().start();
        assertTrue(run.runUntil(() -> run.current instanceof Theme1MainActivity, 30000));
        CommonChooseLanguageAndCurrencyActivity screen = openLanguageScreen(run);
        // Waits for the store row to show the preselected store's name, which arrives
        // asynchronously.
        assertTrue(run.runUntil(() -> "Belrito Deutschland".equals(screen.storeText.getText().toString()), 10000));
        screen.findViewById(R.id.choose_language_store_row).performClick();
        assertTrue(run.runUntil(() -> screen.optionsDialog != null && screen.optionsDialog.isShowing(), 10000));
        // Position 1 in the store dialog is the Austrian store. Unlike the language dialog, a tap
        // updates the row at once, with no positive button.
        screen.optionsDialog.getListView().performItemClick(null, 1, 1);
        assertEquals("Belrito Österreich", screen.storeText.getText().toString());
        screen.findViewById(R.id.choose_language_save_btn).performClick();

        assertTrue(run.runUntil(() -> splashStarts(run) == 2 && run.current instanceof Theme1MainActivity, 30000));
        // After the restart the preference holds the new store id, and the saved initialDataJson
        // is the one loaded for that store's app id.
        assertEquals("store-at", BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""));
        assertTrue(BelritoApplication.instance.preferences.getString("initialDataJson", "").contains("\"appId\":\"belrito-demo-at\""));
    }

    @Test
    public void anotherLanguageTranslatesCollectionsBlogArticlesAndOrderLines() {
        AppRun run = AppRun.toMainScreen();
        saveGerman(run);
        // The home screen's banner item (replacement showcase sc-1) opens the stored collection under its title.
        View home = run.current.getWindow().getDecorView();
        assertTrue(run.runUntil(() -> {
            // The 8000 px height lays out the whole home screen, so the banner is found even far
            // down. Measuring and laying out inside the condition repeats it on every check as
            // content arrives.
            home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, 1080, 8000);
            return AppRun.find(home, "Hemden") != null && AppSettings.getCollection("gid://shopify/Collection/2001") != null;
        }, 15000));
        View shirts = AppRun.find(home, "Hemden");
        while (!shirts.hasOnClickListeners()) {
            shirts = (View) shirts.getParent();
        }
        shirts.performClick();
        assertTrue(run.runUntil(() -> run.current instanceof CommonCategoryActivity, 10000));
        assertEquals("Hemden", run.current.getTitle().toString());
        // Closing the category screen returns to the main screen for the menu taps that follow.
        run.current.finish();

        // The collections list shows them translated and in the shop's order.
        assertTrue(run.runUntil(() -> run.current instanceof Theme1MainActivity, 5000));
        tapMenu(run, "Kollektionen");
        // The list is read once the loading view has gone, so the order compared is the loaded
        // one.
        assertTrue(run.runUntil(() -> run.current.findViewById(R.id.collectionsLoading) != null
                && run.current.findViewById(R.id.collectionsLoading).getVisibility() == View.GONE, 15000));
        // Only the first four texts are compared, so rows further down the list do not matter.
        assertEquals(java.util.Arrays.asList("Hemden", "Tassen", "Winter", "Gifts"), AppRun.texts(com.belrito.theme1.fragment.ProductListTest
                .laidOut(run.current.getWindow().getDecorView(), R.id.collectionsRecyclerView)).subList(0, 4));
        tapMenu(run, "Blog");
        assertTrue(run.runUntil(() -> containerShows(run, "Die Winterauswahl"), 15000));

        // The orders of the customer, after the login the entry asks for.
        Theme1MainActivity main = (Theme1MainActivity) run.current;
        tapMenu(run, "Meine Bestellungen");
        // Without a logged-in customer, the orders entry opens the login screen first.
        assertTrue(run.runUntil(() -> run.current instanceof CommonLoginActivity, 10000));
        CommonLoginActivity login = (CommonLoginActivity) run.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        // A successful login returns to the same main instance, which then shows the orders in its
        // container.
        assertTrue(run.runUntil(() -> run.current == main, 15000));
        View container = main.findViewById(R.id.container);
        assertTrue(run.runUntil(() -> {
            container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            container.layout(0, 0, 1080, 1920);
            // Substring match here, unlike containerShows, because an order line's text holds the
            // product name among other words.
            return AppRun.texts(container).stream().anyMatch(text -> text.contains("Leinenhemd"));
        }, 15000));
    }
}
