/*
 * Starts the app with a search integration switched on in the server's backend, opens the search
 * screen from the main menu, and checks suggestions, results, the filters screen, recent searches
 * and barcode scanning against the products the server returns. The helpers force a phone-sized
 * layout so RecyclerViews bind, and find the row that holds a text by climbing to the
 * RecyclerView's direct child. They read product titles straight from the adapter and treat a
 * hidden search_progress as a finished search. Each test polls with runUntil because answers
 * arrive asynchronously. The @After method switches both integrations off and resets the server.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Product;

/** The integration search (the replacement's config turns Searchspring or Boost on) and its filters screen. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchTest {
    @After
    public void resetServer() {
        // Both integrations are switched off, whichever one the test enabled, before the general
        // reset.
        AppRun.SERVER.backend.setIntegrationEnabled("searchspring", false);
        AppRun.SERVER.backend.setIntegrationEnabled("boostcommerce", false);
        AppRun.resetServer();
    }

    /** The replacement's config turns the search integration on; the app starts and opens its search. */
    private static AppRun openSearch(String integration) {
        // Enabled before the app starts, so that the main screen's search action leads to
        // IntegrationSearchFilterActivity.
        AppRun.SERVER.backend.setIntegrationEnabled(integration, true);
        AppRun app = AppRun.toMainScreen();
        app.current.onOptionsItemSelected(new RoboMenuItem(R.id.main_search_action));
        assertTrue(app.runUntil(() -> app.current instanceof IntegrationSearchFilterActivity, 10000));
        return app;
    }

    /** The row of a list that shows the text, after a layout pass as on a phone screen. */
    private static View row(View root, String text) {
        // Without this layout pass the lists have no size and create no rows for AppRun.find to
        // reach.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = AppRun.find(root, text);
        // Climbs from the view that shows the text up to the RecyclerView's direct child, the row
        // that gets clicked; returns null only when no view shows the text.
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads titles from the adapter's rows rather than from views, so rows outside the visible
        // area count too; every row is cast to Product.
        for (Object row : ((com.belrito.base.fragment.search.SearchRecentAndPopularFragments.ProductListAdapter) list.getAdapter()).rows) {
            names.add(((Product) row).title);
        }
        return names;
    }

    private static boolean searched(IntegrationSearchFilterActivity search) {
        // A search counts as finished once its progress indicator is no longer visible.
        return search.findViewById(R.id.search_progress).getVisibility() != View.VISIBLE;
    }

    /** Searches the text and opens the filters screen of its answer. */
    private static CommonFiltersActivity filtersOf(AppRun app, IntegrationSearchFilterActivity search, String text, int count) {
        RecyclerView results = search.findViewById(R.id.search_results);
        // true submits the query, whereas setQuery(..., false) elsewhere only types it.
        search.mSearchView.setQuery(text, true);
        // Waits for both the expected count and a finished search, so the filters screen opens on
        // a complete answer.
        assertTrue(app.runUntil(() -> names(results).size() == count && searched(search), 10000));
        search.findViewById(R.id.search_filter_bar).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonFiltersActivity, 10000));
        return (CommonFiltersActivity) app.current;
    }

    private static void tap(AppRun app, View root, String text) {
        View[] found = {null};
        // The one-element array lets the lambda hand out the found row; the lookup is retried on
        // each poll because lists fill asynchronously.
        assertTrue(text, app.runUntil(() -> (found[0] = row(root, text)) != null, 5000));
        found[0].performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void typingShowsSuggestionsAndChoosingOneListsItsProducts() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        // Typing "shi" without submitting makes the suggestion "shirt" appear; tapping it runs the
        // search.
        search.mSearchView.setQuery("shi", false);
        tap(app, search.getWindow().getDecorView(), "shirt");

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> !names(results).isEmpty() && searched(search), 10000));
        assertEquals("[Linen shirt, Oxford shirt, Flannel shirt]", names(results).toString());
        // Once results show, the suggestions container is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.search_suggestions_container).getVisibility());
    }

    @Test
    public void aQueryOfTwoWordsListsTheProductsThatHaveBoth() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        RecyclerView results = search.findViewById(R.id.search_results);
        search.mSearchView.setQuery("linen shirt", true);
        assertTrue(app.runUntil(() -> names(results).equals(Collections.singletonList("Linen shirt")) && searched(search), 10000));
    }

    @Test
    public void aFilterChosenOnTheFiltersScreenNarrowsTheResultsAndClearingItWidensThemAgain() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        RecyclerView results = search.findViewById(R.id.search_results);
        CommonFiltersActivity filters = filtersOf(app, search, "shirt", 3);
        View root = filters.getWindow().getDecorView();
        // Opens the vendor facet and picks Northwind.
        tap(app, root, "vendor");
        tap(app, root, "Northwind");
        // After going back from the value list, the facet list shows a selection count of "1".
        root.findViewById(R.id.filter_back).performClick();
        assertNotNull(row(root, "1"));
        filters.findViewById(R.id.filters_apply).performClick();
        // app.current == search means the filters screen returned to the same search instance
        // rather than a new one.
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 1 && searched(search), 10000));
        assertEquals("[Flannel shirt]", names(results).toString());
        // "(1)" beside the filter bar counts the applied filters.
        assertEquals("(1)", text(search.getWindow().getDecorView(), R.id.search_filter_count));

        search.findViewById(R.id.search_filter_bar).performClick();
        // The wait needs a new filters screen, not the one already finished.
        assertTrue(app.runUntil(() -> app.current instanceof CommonFiltersActivity && app.current != filters, 10000));
        CommonFiltersActivity again = (CommonFiltersActivity) app.current;
        again.findViewById(R.id.filters_clear).performClick();
        again.findViewById(R.id.filters_apply).performClick();
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 3 && searched(search), 10000));
        // After clearing and applying, the count label is empty again.
        assertEquals("", text(search.getWindow().getDecorView(), R.id.search_filter_count));
    }

    @Test
    public void thePriceRangeShowsItsBoundsInTheShopCurrencyAndAnUpperBoundKeepsTheCheaperProducts() {
        priceRange("searchspring");
    }

    /** Boost's price facet is read by its key too (ActionCallback.setPriceRange). */
    @Test
    public void boostsPriceRangeShowsItsBoundsInTheShopCurrency() {
        priceRange("boostcommerce");
    }

    /**
     * Shared by both integrations: each must read its price facet and show the bounds in euros.
     */
    private static void priceRange(String integration) {
        AppRun app = openSearch(integration);
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        CommonFiltersActivity filters = filtersOf(app, search, "shirt", 3);
        View root = filters.getWindow().getDecorView();
        tap(app, root, "price");
        assertTrue(app.runUntil(() -> root.findViewById(R.id.filter_min_value) != null, 5000));
        assertEquals("\u20ac49.90", text(root, R.id.filter_min_value));
        assertEquals("\u20ac64.00", text(root, R.id.filter_max_value));
        ((SeekBar) root.findViewById(R.id.filter_max_seek)).setProgress(70);
        assertEquals("\u20ac60.00", text(root, R.id.filter_max_value));
        root.findViewById(R.id.filter_back).performClick();
        filters.findViewById(R.id.filters_apply).performClick();

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 2 && searched(search), 10000));
        assertEquals("[Linen shirt, Oxford shirt]", names(results).toString());
    }

    @Test
    public void leavingTheFiltersScreenByItsBackButtonKeepsTheSearchAsItWas() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        CommonFiltersActivity filters = filtersOf(app, search, "shirt", 3);
        View root = filters.getWindow().getDecorView();
        tap(app, root, "vendor");
        tap(app, root, "Northwind");
        root.findViewById(R.id.filter_back).performClick();
        // filters_back leaves the screen without applying the Northwind choice.
        filters.findViewById(R.id.filters_back).performClick();
        assertTrue(app.runUntil(() -> app.current == search, 5000));
        // mSelectedFilters stays null, so nothing from the discarded choice is kept on the search
        // screen.
        assertNull(search.mSelectedFilters);
        assertEquals(3, names(search.findViewById(R.id.search_results)).size());
        assertEquals("", text(search.getWindow().getDecorView(), R.id.search_filter_count));
    }

    @Test
    public void aCollectionChosenOnTheFiltersScreenScopesTheSearchToIt() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        CommonFiltersActivity filters = filtersOf(app, search, "shirt", 3);
        View root = filters.getWindow().getDecorView();
        tap(app, root, "collection");
        // A collection scopes the search: mCategoryId takes the collection's id, as checked below.
        tap(app, root, "Winter");
        root.findViewById(R.id.filter_back).performClick();
        filters.findViewById(R.id.filters_apply).performClick();

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 1 && searched(search), 10000));
        assertEquals("[Flannel shirt]", names(results).toString());
        assertEquals("2003", search.mCategoryId);
    }

    @Test
    public void aCategoryPathChosenOnTheHierarchyFacetTakesThePlaceOfItsParent() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        CommonFiltersActivity filters = filtersOf(app, search, "winter", 3);
        View root = filters.getWindow().getDecorView();
        tap(app, root, "category");
        // Choosing Winter opens its children; Winter/Shirt then replaces Winter as the selection,
        // which the count "1" below confirms.
        tap(app, root, "Winter");
        tap(app, root, "Winter/Shirt");
        root.findViewById(R.id.filter_back).performClick();
        assertNotNull(row(root, "1"));
        filters.findViewById(R.id.filters_apply).performClick();

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 1 && searched(search), 10000));
        assertEquals("[Flannel shirt]", names(results).toString());
    }

    @Test
    public void boostSuggestsProductsWhileTypingAndAProductSuggestionOpensItsPage() {
        AppRun app = openSearch("boostcommerce");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        // Boost suggests products while typing; tapping one opens its product page, which gets the
        // product id in the "productId" extra.
        search.mSearchView.setQuery("trou", false);
        tap(app, search.getWindow().getDecorView(), "Linen trousers");
        assertTrue(app.runUntil(() -> app.current != search, 10000));
        assertEquals("gid://shopify/Product/1011", app.current.getIntent().getStringExtra("productId"));
    }

    @Test
    public void aRatingFilterSentAsBoostsBucketKeepsTheProductsRatedThatHigh() {
        AppRun app = openSearch("boostcommerce");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        CommonFiltersActivity filters = filtersOf(app, search, "linen", 3);
        View root = filters.getWindow().getDecorView();
        tap(app, root, "rating");
        // "4+" is the rating bucket that keeps products rated 4 or higher.
        tap(app, root, "4+");
        root.findViewById(R.id.filter_back).performClick();
        filters.findViewById(R.id.filters_apply).performClick();

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 1 && searched(search), 10000));
        assertEquals("[Linen shirt]", names(results).toString());
    }

    @Test
    public void clearingTheSearchShowsTheRecentSearchesAndARecentOneSearchesAgain() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        RecyclerView results = search.findViewById(R.id.search_results);
        search.mSearchView.setQuery("mug", true);
        assertTrue(app.runUntil(() -> names(results).size() == 3 && searched(search), 10000));

        // Clearing empties the query and shows the suggestions container with the recent searches,
        // among them "mug".
        search.findViewById(R.id.search_clear).performClick();
        assertEquals("", search.mSearchView.getQuery().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_suggestions_container).getVisibility());
        // Tapping the recent "mug" searches again and hides the suggestions.
        tap(app, search.findViewById(R.id.search_suggestions_container), "mug");
        assertTrue(app.runUntil(() -> names(results).size() == 3 && searched(search)
                && search.findViewById(R.id.search_suggestions_container).getVisibility() == View.GONE, 10000));
        assertEquals("[Stoneware mug, Espresso cup set, Travel tumbler]", names(results).toString());
    }

    @Test
    public void aCodeScannedFromTheSearchScreenIsSearchedFor() {
        AppRun app = openSearch("searchspring");
        IntegrationSearchFilterActivity search = (IntegrationSearchFilterActivity) app.current;
        search.findViewById(R.id.search_scan).performClick();
        // The scan button starts CaptureActivityPortrait for a result; its request Intent is kept
        // so the result can be delivered back.
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        shadowOf(search).getNextStartedActivity();
        assertEquals(CaptureActivityPortrait.class.getName(), request.intent.getComponent().getClassName());

        // The camera is a device: what it reads reaches the capture screen in its Intent.
        Intent read = new Intent(request.intent).putExtra(Intents.Scan.RESULT, "TT-GR").putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128");
        // The capture screen is built and set up with the read code in its Intent; the test
        // expects it to set a result that carries the code.
        Activity capture = Robolectric.buildActivity(CaptureActivityPortrait.class, read).setup().get();
        // Hands the capture screen's result code and Intent back to the search screen, as the
        // system would after the capture screen finishes.
        shadowOf(search).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> !names(results).isEmpty() && searched(search), 10000));
        // The scanned code is searched for, and one product matches it.
        assertEquals("[Travel tumbler]", names(results).toString());
    }
}
