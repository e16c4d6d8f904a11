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

/** Q1: the store search from the main screen's search action. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    private static CommonSearchFilterActivity openSearch(AppRun app) {
        app.current.onOptionsItemSelected(new RoboMenuItem(R.id.main_search_action));
        assertTrue(app.runUntil(() -> app.current instanceof CommonSearchFilterActivity, 10000));
        return (CommonSearchFilterActivity) app.current;
    }

    private static List<String> names(List<Object> results) {
        List<String> names = new ArrayList<>();
        for (Object result : results) {
            names.add(((Product) result).getName());
        }
        return names;
    }

    @Test
    public void aTextSearchListsTheShopsMatchingProductsAndANonsenseOneTheEmptyResult() {
        AppRun app = AppRun.toMainScreen();
        CommonSearchFilterActivity search = openSearch(app);
        RecyclerView list = search.findViewById(R.id.search_results);
        search.searchView.setQuery("linen", true);
        assertTrue(app.runUntil(() -> list.getVisibility() == View.VISIBLE, 10000));
        List<String> names = names(search.searchResults);
        assertTrue(names.toString(), names.contains("Linen shirt") && names.contains("Linen trousers") && !names.contains("Stoneware mug"));

        search.searchView.setQuery("zzqx", true);
        assertTrue(app.runUntil(() -> search.findViewById(R.id.search_empty).getVisibility() == View.VISIBLE, 10000));
        assertEquals(0, search.searchResults.size());
    }
}
