/*
 * Runs a product search screen. onCreate wires the search view, the filter bar, the clear and scan
 * buttons and a result list whose adapter reads the results list, then either submits the text it
 * was opened with or shows the suggestions. performSearch builds a query URL, or a filter-only URL
 * when the text is empty, for page pageIndex + 1 with the chosen filters and sort, and hands the
 * answer to ReviewUpdateTask. onFilterResult, subscribed on the main thread, appends each page it
 * receives. Scrolling to the bottom asks for the next page, while applyFilters and the filters
 * screen's result start again from the first page.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.search.SearchRecentAndPopularFragments;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.alerts.ProductsResultListener;
import app.handlers.FilterCallback;
import app.handlers.SearchClearOrScanListener;
import app.handlers.SearchFilterOpenListener;
import app.handlers.SearchQueryListener;
import app.messages.FilterResultMessage;
import app.model.Product;
import app.shop.api.SearchRequests;
import app.task.ReviewUpdateTask;
import model.SearchConfig;
import search.FilterOption;

/**
 * Product search through the shop's integration search service (Searchspring or Boost, whichever
 * SearchRequests finds enabled): suggestions while typing (SearchRecentAndPopularFragments hears
 * them), results of a submitted query in a list, the filters screen (CommonFiltersActivity, request
 * 100) and the barcode scanner, whose code is searched for.
 */
public class IntegrationSearchFilterActivity extends BelritoBaseActivity {
    /**
     * Request code of the filters screen. onActivityResult reads filters, sort and category only
     * for a result with this code, RESULT_OK and data.
     */
    public static int REQUEST_CODE = 100;
    public static int $r8$clinit;

    /**
     * The collection the search and filter URLs are scoped to. It starts as the categoryId extra
     * and is replaced only when the filters screen sends one back.
     */
    public String mCategoryId;
    /**
     * Null until the filters screen answers; updateFilterBar counts null as zero filters, and the
     * URL builders receive it unchanged.
     */
    public ArrayList<FilterOption> mSelectedFilters;
    public SearchConfig mSelectedSortKey;
    public JSONObject mResponseObject;
    public TextView mFilterTv;
    public TextView mSortTv;
    public TextView mFilterCountTv;
    public SearchView mSearchView;
    public EditText searchEditText;
    /**
     * Zero-based page counter. performSearch sends pageIndex + 1, so 0 asks for page 1 and 2 asks
     * for page 3. Only the answer to a pageIndex 0 request clears the list.
     */
    public int pageIndex;
    public boolean suggestionsVisible;
    /** The collection the search was opened in; the suggestions are scoped to it. */
    public String searchSource;
    /** The key of the filter a result list was produced for. */
    public String filterKey;
    public String query;

    private View suggestionsContainer;
    private View progress;
    private View emptyView;
    /**
     * The list handed to the adapter in onCreate. It is cleared and appended in place and followed
     * by notifyDataSetChanged, so the same object must stay in use.
     */
    private final ArrayList<Product> results = new ArrayList<>();
    private SearchRecentAndPopularFragments.ProductListAdapter resultsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integration_search_filter);
        mCategoryId = getIntent().getStringExtra("categoryId");
        searchSource = mCategoryId;
        mSearchView = findViewById(R.id.search_view);
        searchEditText = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        mFilterTv = findViewById(R.id.search_filter_text);
        mFilterCountTv = findViewById(R.id.search_filter_count);
        mSortTv = findViewById(R.id.search_sort_text);
        suggestionsContainer = findViewById(R.id.search_suggestions_container);
        progress = findViewById(R.id.search_progress);
        emptyView = findViewById(R.id.search_empty);
        RecyclerView list = findViewById(R.id.search_results);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The same fragment instance is passed to the results adapter and placed in the
        // suggestions container below.
        SearchRecentAndPopularFragments suggestions = new SearchRecentAndPopularFragments();
        resultsAdapter = new SearchRecentAndPopularFragments.ProductListAdapter(suggestions, results);
        list.setAdapter(resultsAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A next page is requested only when the list cannot scroll further down, the last
                // answer said there is more, and no request is in flight. The loading flag keeps
                // repeated scroll events from asking for the same page twice.
                if (hasNext && !loading && !view.canScrollVertically(1)) {
                    pageIndex++;
                    performSearch();
                }
            }
        });

        findViewById(R.id.search_back).setOnClickListener(new SearchFilterOpenListener(this, 1));
        findViewById(R.id.search_filter_bar).setOnClickListener(new SearchFilterOpenListener(this, 0));
        findViewById(R.id.search_clear).setOnClickListener(new SearchClearOrScanListener(this, 0));
        findViewById(R.id.search_scan).setOnClickListener(new SearchClearOrScanListener(this, 1));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_suggestions_container, suggestions).commit();
        mSearchView.setOnQueryTextListener(new SearchQueryListener(this));
        mSearchView.setIconified(false);
        searchEditText.post(new androidx.constraintlayout.helper.widget.a_2(this));

        String scanned = getIntent().getStringExtra("scan_result");
        // A scanned code wins over a query extra: with both present, the scanned code is searched.
        String text = !TextUtils.isEmpty(scanned) ? scanned : getIntent().getStringExtra("query");
        if (!TextUtils.isEmpty(text)) {
            // Passing true submits the text to the query listener set above, so a search can start
            // without user input.
            mSearchView.setQuery(text, true);
        } else {
            showSuggestions();
        }
    }

    /**
     * Paging state read by the scroll listener. hasNext is the last answer's next flag, with null
     * counted as false, and loading is true from sending a request until its answer.
     */
    private boolean hasNext;
    private boolean loading;

    public void showSuggestions() {
        suggestionsVisible = true;
        suggestionsContainer.setVisibility(View.VISIBLE);
    }

    /** Keeps the submitted text as the query and the recent searches, and leaves the suggestions. */
    public void submitQuery(String text) {
        query = text;
        suggestionsVisible = false;
        suggestionsContainer.setVisibility(View.GONE);
        SearchRecentAndPopularFragments.addRecentSearch(text);
        com.belrito.base.util.AppUtils.hideKeyboard(this);
    }

    /** Asks the search service for the page pageIndex of the query with the chosen filters and sort. */
    public void performSearch() {
        // The search view's current text is used when getQuery returns one; the stored query is
        // only the fallback for null.
        String text = mSearchView.getQuery() != null ? mSearchView.getQuery().toString() : query;
        int page = pageIndex + 1;
        // Empty text means browsing the collection by filters alone, so no query goes into the
        // URL.
        String url = TextUtils.isEmpty(text)
                ? SearchRequests.buildFilterUrl(mCategoryId, mSelectedFilters, page, mSelectedSortKey)
                : SearchRequests.buildSearchUrl(text, mCategoryId, mSelectedFilters, page, mSelectedSortKey);
        // When no URL could be built, nothing is sent. Paging stops, and an empty page goes
        // through the same ReviewUpdateTask path that an answer would take.
        if (TextUtils.isEmpty(url)) {
            hasNext = false;
            new ReviewUpdateTask(this, new ArrayList<>()).run();
            return;
        }
        loading = true;
        progress.setVisibility(View.VISIBLE);
        // Captured when the request is sent, so the answer is judged by the page it asked for and
        // not by pageIndex at answer time.
        final boolean firstPage = pageIndex == 0;
        SearchRequests.sendRequest(url, new FilterCallback(this, new ProductsResultListener() {
            @Override
            public void onResult(@Nullable List<Product> products, @Nullable String lastProductId, @Nullable Integer totalCount, Boolean next) {
                loading = false;
                progress.setVisibility(View.GONE);
                if (firstPage) {
                    // The old results are cleared only when the new first page arrives, so they
                    // stay visible while it loads.
                    results.clear();
                }
                hasNext = next != null && next;
                // The page goes out as a FilterResultMessage (ReviewUpdateTask kind 10); onFilterResult shows it.
                new ReviewUpdateTask(IntegrationSearchFilterActivity.this, products != null ? new ArrayList<>(products) : new ArrayList<>()).run();
            }
        }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started. Pages posted while the screen is stopped do not reach
        // onFilterResult, because EventBus delivers only to registered subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** A page of results: added to the list, or the empty result when there is none. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unchecked")
    public void onFilterResult(FilterResultMessage message) {
        // This method only appends; the clearing for a first page happens in the answer callback
        // before the page is passed on.
        results.addAll(message.results);
        resultsAdapter.notifyDataSetChanged();
        // The whole list is checked, not the page: an empty second page leaves the empty view
        // hidden.
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Searches again from the first page with the current filters. */
    public void applyFilters() {
        // Resetting to page 0 makes the next answer replace the list instead of appending to it.
        pageIndex = 0;
        updateFilterBar();
        performSearch();
    }

    private void updateFilterBar() {
        int count = mSelectedFilters != null ? mSelectedFilters.size() : 0;
        // Three filters show "(3)"; zero or null filters show an empty label.
        mFilterCountTv.setText(count > 0 ? "(" + count + ")" : "");
        mSortTv.setText(mSelectedSortKey != null && mSelectedSortKey.sortKey != null ? String.valueOf(mSelectedSortKey.sortKey) : "");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled filters screen, is offered to the barcode parser
        // below.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mSelectedFilters = (ArrayList<FilterOption>) data.getSerializableExtra("selectedFilterList");
            mSelectedSortKey = (SearchConfig) data.getSerializableExtra("selectedSortKey");
            // A result without a categoryId extra keeps the current collection.
            if (data.hasExtra("categoryId")) {
                mCategoryId = data.getStringExtra("categoryId");
            }
            applyFilters();
            return;
        }
        // parseActivityResult returns null for results that are not its scan. A scan with contents
        // is submitted, which starts a search through the query listener.
        IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scan != null && !TextUtils.isEmpty(scan.getContents())) {
            mSearchView.setQuery(scan.getContents(), true);
        }
    }

    @Override
    protected void onDestroy() {
        // The stored responseObject preference is removed when the screen is destroyed; apply
        // writes the change asynchronously.
        BelritoApplication.instance.preferences.edit().remove("responseObject").apply();
        super.onDestroy();
    }
}
