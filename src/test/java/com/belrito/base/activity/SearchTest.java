/*
 * Opens the search screen through the main screen's search menu action and checks text searches
 * and tag filtering against the test server. openSearch() fakes the menu item with RoboMenuItem.
 * filterByTag() opens the filters screen, taps the tag facet and one of its values through tap(),
 * checks which values were offered, then backs out of the facet and applies. The tests then wait
 * for the same search screen to be current again with the narrowed results.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;

/** The store search from the main screen's search action. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    private static CommonSearchFilterActivity openSearch(AppRun app) {
        // Calling onOptionsItemSelected with a fake item skips inflating and showing the menu.
        app.current.onOptionsItemSelected(new RoboMenuItem(R.id.main_search_action));
        assertTrue(app.runUntil(() -> app.current instanceof CommonSearchFilterActivity, 10000));
        return (CommonSearchFilterActivity) app.current;
    }

    private static List<String> names(List<Object> results) {
        List<String> names = new ArrayList<>();
        for (Object result : results) {
            // Results are held as plain Objects, so each is cast to Product; any other type throws
            // ClassCastException.
            names.add(((Product) result).getName());
        }
        return names;
    }

    @Test
    public void aTextSearchListsTheShopsMatchingProductsAndANonsenseOneTheEmptyResult() {
        AppRun app = AppRun.toMainScreen();
        CommonSearchFilterActivity search = openSearch(app);
        RecyclerView list = search.findViewById(R.id.search_results);
        // The second argument submits the query, which starts the search.
        search.searchView.setQuery("linen", true);
        // The result list turning visible marks the search as done.
        assertTrue(app.runUntil(() -> list.getVisibility() == View.VISIBLE, 10000));
        List<String> names = names(search.searchResults);
        // The names are the assertion's message, so a failure prints the actual list.
        assertTrue(names.toString(), names.contains("Linen shirt") && names.contains("Linen trousers") && !names.contains("Stoneware mug"));

        search.searchView.setQuery("zzqx", true);
        // A query matching nothing must show the empty view and leave no results.
        assertTrue(app.runUntil(() -> search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, search.searchResults.size());
    }

    /** Taps the row of the filters screen's list that shows the text. */
    private static void tap(AppRun app, View root, String text) {
        View[] found = {null};
        assertTrue(text, app.runUntil(() -> {
            // Laid out again on every poll, since rows bind only on layout and the filters screen
            // may fill after the first try.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            found[0] = AppRun.find(root, text);
            // Climbs to the direct child of a RecyclerView, the row itself, and clicks that rather
            // than the inner label.
            while (found[0] != null && !(found[0].getParent() instanceof RecyclerView)) {
                found[0] = (View) found[0].getParent();
            }
            return found[0] != null;
        }, 10000));
        found[0].performClick();
    }

    /** Opens the filters screen, taps the tag facet's value and applies it. */
    private static void filterByTag(AppRun app, CommonSearchFilterActivity search, String tag, List<String> notOffered) {
        search.findViewById(R.id.search_filter_text).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonFiltersActivity, 10000));
        CommonFiltersActivity filters = (CommonFiltersActivity) app.current;
        View root = filters.getWindow().getDecorView();
        // The first tap opens the facet named "tag", the second picks the value inside it.
        tap(app, root, "tag");
        tap(app, root, tag);
        List<String> offered = AppRun.texts(root);
        // After the value is chosen, no offered text may be an excluded value or hold "__tab".
        assertTrue(offered.toString(), offered.stream().noneMatch(text -> notOffered.contains(text) || text.contains("__tab")));
        // The facet is left first, then the choice is applied from the filters list.
        root.findViewById(R.id.filter_back).performClick();
        filters.findViewById(R.id.filters_apply).performClick();
    }

    /**
     * With no search integration the filter button offers the tags of the products whose titles hold the
     * word (the search a tag narrows), without the product tabs' tags; a tag narrows the search.
     */
    @Test
    public void theFiltersOfferTheTagsThatNarrowTheWordAndATagNarrowsTheSearch() {
        AppRun app = AppRun.toMainScreen();
        CommonSearchFilterActivity search = openSearch(app);
        search.searchView.setQuery("linen", true);
        // The word alone gives 3 results; the summer tag must leave 2 of them.
        assertTrue(app.runUntil(() -> search.searchResults.size() == 3, 10000));
        // The tea towel is found by its linen tag, not its title: its kitchen tag would narrow to nothing.
        filterByTag(app, search, "summer", List.of("kitchen"));
        // app.current == search ensures the filters screen has closed and the same search screen
        // is back.
        assertTrue(app.runUntil(() -> app.current == search && search.searchResults.size() == 2, 10000));
        assertEquals("[Linen shirt, Linen trousers]", names(search.searchResults).toString());
    }

    @Test
    public void aTagChosenBeforeAnyWordFindsItsProducts() {
        AppRun app = AppRun.toMainScreen();
        CommonSearchFilterActivity search = openSearch(app);
        // An empty exclusion list, so only the "__tab" check applies.
        filterByTag(app, search, "wool", List.of());
        assertTrue(app.runUntil(() -> app.current == search && search.searchResults.size() == 2, 10000));
        // Both wool products are expected, in this order.
        assertEquals("[Wool scarf, Knit beanie]", names(search.searchResults).toString());
    }
}
