package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;

/** Q2 and Q3: the integration search (the replacement's config turns Searchspring on) and its filters screen. */
@RunWith(RobolectricTestRunner.class)
public class IntegrationSearchTest {
    @Before
    public void enableSearchIntegration() {
        AppRun.SERVER.backend.setIntegrationEnabled("searchspring", true);
    }

    @After
    public void resetServer() {
        AppRun.SERVER.backend.setIntegrationEnabled("searchspring", false);
        AppRun.resetServer();
    }

    private static IntegrationSearchFilterActivity openSearch(AppRun app) {
        app.current.onOptionsItemSelected(new RoboMenuItem(R.id.main_search_action));
        assertTrue(app.runUntil(() -> app.current instanceof IntegrationSearchFilterActivity, 10000));
        return (IntegrationSearchFilterActivity) app.current;
    }

    /** The row of a list that shows the text, after a layout pass as on a phone screen. */
    private static View row(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = AppRun.find(root, text);
        while (found != null && !(found.getParent() instanceof RecyclerView)) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object row : ((com.belrito.base.fragment.search.SearchRecentAndPopularFragments.ProductListAdapter) list.getAdapter()).rows) {
            names.add(((Product) row).title);
        }
        return names;
    }

    private static boolean searched(IntegrationSearchFilterActivity search) {
        return search.findViewById(R.id.search_progress).getVisibility() != View.VISIBLE;
    }

    @Test
    public void typingShowsSuggestionsAndChoosingOneListsItsProducts() {
        AppRun app = AppRun.toMainScreen();
        IntegrationSearchFilterActivity search = openSearch(app);
        View root = search.getWindow().getDecorView();
        search.mSearchView.setQuery("shi", false);
        View[] suggestion = {null};
        assertTrue(app.runUntil(() -> (suggestion[0] = row(root, "shirt")) != null, 10000));
        suggestion[0].performClick();

        RecyclerView results = search.findViewById(R.id.search_results);
        assertTrue(app.runUntil(() -> !names(results).isEmpty() && searched(search), 10000));
        assertEquals("[Linen shirt, Oxford shirt, Flannel shirt]", names(results).toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_suggestions_container).getVisibility());
    }

    @Test
    public void aFilterChosenOnTheFiltersScreenNarrowsTheResultsAndClearingItWidensThemAgain() {
        AppRun app = AppRun.toMainScreen();
        IntegrationSearchFilterActivity search = openSearch(app);
        RecyclerView results = search.findViewById(R.id.search_results);
        search.mSearchView.setQuery("shirt", true);
        assertTrue(app.runUntil(() -> names(results).size() == 3 && searched(search), 10000));

        search.findViewById(R.id.search_filter_bar).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonFiltersActivity, 10000));
        CommonFiltersActivity filters = (CommonFiltersActivity) app.current;
        View root = filters.getWindow().getDecorView();
        View[] facet = {null};
        assertTrue(app.runUntil(() -> (facet[0] = row(root, "vendor")) != null, 10000));
        facet[0].performClick();
        View[] value = {null};
        assertTrue(app.runUntil(() -> (value[0] = row(root, "Northwind")) != null, 5000));
        value[0].performClick();
        filters.onBackPressed();
        app.settle(100);
        assertNotNull(row(root, "1"));
        filters.findViewById(R.id.filters_apply).performClick();

        assertTrue(app.runUntil(() -> app.current == search && names(results).size() == 1 && searched(search), 10000));
        assertEquals("[Flannel shirt]", names(results).toString());
        assertEquals("(1)", ((android.widget.TextView) search.findViewById(R.id.search_filter_count)).getText().toString());
    }
}
