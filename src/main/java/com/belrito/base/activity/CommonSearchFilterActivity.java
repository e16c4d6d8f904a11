/*
 * Submitting a query in the SearchView stores it, adds it to the recent searches and runs search
 * from the first page. Further pages come from the scroll listener, which passes the cursor the
 * previous answer returned. Each request increments searchGeneration, and its callback drops
 * answers from older requests, so only the latest one updates the list. Filters chosen on
 * CommonFiltersActivity come back through onActivityResult and restart the search with their tags
 * and sort. The activity is registered on EventBus only between onStart and onStop, which is the
 * only time onFilterEvent can open that screen.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.alerts.ProductsResultListener;
import app.dispatch.TaggedCallback;
import app.filterevents.FilterEvent;
import app.handlers.SearchFilterActionListener;
import app.handlers.SearchFilterClickListener;
import app.model.Category;
import app.model.Product;
import app.shop.api.ProductLoader;
import model.SearchConfig;
import search.FilterOption;

/**
 * Product search through the storefront (ProductLoader.searchProducts): the recent searches
 * (section 1), the results of the query in a list, paged by cursor (section 2), or the empty result
 * (section 3). A scanned code (extra "scan_result") is searched for at once. The filter button
 * opens the filters screen for the sort and tag filters.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {
    public static int REQUEST_CODE = 100;

    public ArrayList<Category> categories;
    public View searchContainer;
    public ArrayList<Object> searchResults = new ArrayList<>();
    public SearchView searchView;
    public String searchQuery;
    public SearchConfig selectedSort;
    public ArrayList<FilterOption> selectedFilters;

    private View suggestionsContainer;
    private RecyclerView resultList;
    private View emptyView;
    private View progress;
    /**
     * The last product id of the previous page; null asks for the first page.
     */
    private String cursor;
    /**
     * True only when the last answer reported more pages, so the scroll listener knows whether to
     * ask.
     */
    private boolean hasNext;
    /**
     * Set while a request is out, so the scroll listener does not send a duplicate.
     */
    private boolean loading;
    private int searchGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_filter);
        searchContainer = findViewById(R.id.search_container);
        searchView = findViewById(R.id.search_view);
        suggestionsContainer = findViewById(R.id.search_suggestions_container);
        resultList = findViewById(R.id.search_results);
        emptyView = findViewById(R.id.search_empty);
        progress = findViewById(R.id.search_progress);
        SearchRecentAndPopularFragments recent = new SearchRecentAndPopularFragments();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_suggestions_container, recent).commit();
        resultList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is an inner class of the suggestions fragment and is given searchResults
        // itself. This class only changes that list and then calls notifyDataSetChanged.
        resultList.setAdapter(new SearchRecentAndPopularFragments.ProductListAdapter(recent, searchResults));
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only when more pages exist, no request is out and the list cannot scroll
                // further down. Unlike the review list, it does not check the scroll direction.
                if (hasNext && !loading && !view.canScrollVertically(1)) {
                    search(false);
                }
            }
        });
        findViewById(R.id.search_back).setOnClickListener(new SearchFilterClickListener(this, 1));
        findViewById(R.id.search_clear).setOnClickListener(new SearchFilterClickListener(this, 0));
        findViewById(R.id.search_filter_text).setOnClickListener(new SearchFilterActionListener(this, 0));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                SearchRecentAndPopularFragments.addRecentSearch(query);
                search(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text returns to the recent searches but leaves searchResults and
                // searchQuery as they were; only clearQuery resets them.
                if (TextUtils.isEmpty(newText)) {
                    showSection((short) 1);
                }
                return true;
            }
        });
        searchView.setIconified(false);
        String scanned = getIntent().getStringExtra("scan_result");
        if (!TextUtils.isEmpty(scanned)) {
            // setQuery with submit set to true goes through onQueryTextSubmit, so a scanned code
            // is saved as a recent search and searched like typed text.
            searchView.setQuery(scanned, true);
        } else {
            showSection((short) 1);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are not delivered while the screen is
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** 1 the recent searches, 2 the results, 3 the empty result. */
    public void showSection(short section) {
        suggestionsContainer.setVisibility(section == 1 ? View.VISIBLE : View.GONE);
        resultList.setVisibility(section == 2 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(section == 3 ? View.VISIBLE : View.GONE);
    }

    public void clearQuery() {
        searchQuery = null;
        searchView.setQuery("", false);
        searchResults.clear();
        resultList.getAdapter().notifyDataSetChanged();
        showSection((short) 1);
    }

    private void search(boolean firstPage) {
        if (firstPage) {
            // A new search drops the cursor. Paging calls keep it, so the next page continues
            // after the last product.
            cursor = null;
        }
        loading = true;
        // The value captured here identifies this request. If request 3 is sent and then request
        // 4, then when 3 answers, 3 != 4 and the answer is ignored, leaving loading true until 4
        // arrives.
        final int generation = ++searchGeneration;
        progress.setVisibility(View.VISIBLE);
        ArrayList<String> tags = new ArrayList<>();
        if (selectedFilters != null) {
            for (FilterOption filter : selectedFilters) {
                tags.add(filter.value);
            }
        }
        // Only the first category is used, and it is null when no categories are set.
        String categoryId = categories != null && categories.size() > 0 ? categories.get(0).getCategoryID() : null;
        ProductLoader.searchProducts(this, searchQuery, categoryId, tags, cursor, selectedSort, new TaggedCallback(this, new ProductsResultListener() {
            @Override
            public void onResult(@Nullable List<Product> products, @Nullable String lastProductId, @Nullable Integer totalCount, Boolean next) {
                if (generation != searchGeneration) {
                    return;
                }
                loading = false;
                progress.setVisibility(View.GONE);
                if (firstPage) {
                    // On a first page the old results are cleared only when the answer arrives, so
                    // they stay visible during the request.
                    searchResults.clear();
                }
                if (products != null) {
                    searchResults.addAll(products);
                }
                cursor = lastProductId;
                // A null next counts as no further pages.
                hasNext = next != null && next;
                resultList.getAdapter().notifyDataSetChanged();
                // The empty view is chosen from the whole list, so on a later page it appears only
                // if the earlier pages were empty too.
                showSection(searchResults.isEmpty() ? (short) 3 : (short) 2);
            }
        }), null);
    }

    /** The filter button's event: the filters screen for the query (or the category). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterEvent(FilterEvent event) {
        Intent intent = new Intent(this, CommonFiltersActivity.class);
        intent.putExtra("from", event.type);
        if (!TextUtils.isEmpty(searchQuery)) {
            intent.putExtra("query", searchQuery);
        }
        if ("CATEGORY".equals(event.type)) {
            // For a category filter the first category's id is sent, which requires categories to
            // be non-null and non-empty.
            intent.putExtra("categoryId", categories.get(0).getCategoryID());
        }
        if (selectedFilters != null) {
            intent.putExtra("selectedFilterList", selectedFilters);
        }
        if (selectedSort != null) {
            intent.putExtra("selectedSortKey", selectedSort);
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // Both extras replace the previous choice, so an extra the filters screen does not
            // return resets that filter or sort to null.
            selectedFilters = (ArrayList<FilterOption>) data.getSerializableExtra("selectedFilterList");
            selectedSort = (SearchConfig) data.getSerializableExtra("selectedSortKey");
            search(true);
        }
    }

    /** A lookup the search waited for has answered: the search runs from its first page, else the empty result shows. */
    public void onLookupResolved(boolean success) {
        if (success) {
            search(true);
        } else {
            showSection((short) 3);
        }
    }
}
