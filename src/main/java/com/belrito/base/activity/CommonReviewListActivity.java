/*
 * Loads reviews in batches through IntegrationEndpointsApi. loadReviews sends one page request,
 * and ReviewPageCallback passes the answer on to ReviewLoadCallback. A scroll listener starts the
 * next batch when the list reaches its bottom. reload is reached from onCreate, onRestart and a
 * change of sort order, and it empties the list and starts again from page 0. reviewsApi builds
 * the authenticated client used for each request, and back closes the write-review panel before it
 * leaves the screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.handlers.ReviewClickListener;
import app.handlers.ReviewListClickListener;
import app.handlers.ReviewLoadCallback;
import app.handlers.ReviewViewVisibilityTask;
import app.shop.api.ResultCallback;
import app.shop.api.ReviewPageCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.api.IntegrationEndpointsApi;
import model.SortOption;

/**
 * The reviews of a product (extra "productId"), page by page in the chosen sort order (the sort
 * options the start-up stored). Scrolling to the end loads the next batch; the write-review panel
 * leads to the screen that writes a review.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    public static int REQUEST_CODE;

    public String productId;
    public ReviewListAdapter reviewAdapter;
    public View mProgressBar;
    public View mDimView;
    public View mWriteReviewLayout;
    public TextView mSortTv;
    public long mAnimationDuration = 300L;
    /** The next page to ask for (from 0). */
    public int mPage;
    /**
     * The scroll listener stops loading once the adapter holds this many reviews. Because reload
     * sets it to 0, scroll loading stays blocked until a page answers with a total.
     */
    public long mTotalCount;
    /** Reviews shown when the current batch started. */
    public long mShownCount;
    public SortOption mSortOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        mProgressBar = findViewById(R.id.review_list_progress);
        mDimView = findViewById(R.id.review_list_dim);
        mWriteReviewLayout = findViewById(R.id.review_list_write_layout);
        mSortTv = findViewById(R.id.review_list_sort_tv);
        findViewById(R.id.review_list_back_iv).setOnClickListener(new ReviewListClickListener(this, 1));
        findViewById(R.id.review_list_write_btn).setOnClickListener(new ReviewListClickListener(this, 0));
        findViewById(R.id.review_list_write_go_btn).setOnClickListener(new ReviewClickListener(this, 1));
        findViewById(R.id.review_list_write_cancel_btn).setOnClickListener(new ReviewClickListener(this, 0));
        mDimView.setOnClickListener(new ReviewClickListener(this, 0));

        // The first stored option is the default. When there are no options the sort label is
        // hidden and requests send a null sort key.
        List<?> options = BelritoApplication.instance.reviewSortOptions;
        if (options != null && !options.isEmpty()) {
            mSortOption = (SortOption) options.get(0);
            mSortTv.setText(getString(R.string.review_sort_by, sortLabel(mSortOption)));
            mSortTv.setOnClickListener(v -> chooseSort());
        } else {
            mSortTv.setVisibility(View.GONE);
        }

        reviewAdapter = new ReviewListAdapter(this);
        RecyclerView recyclerView = findViewById(R.id.review_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(reviewAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // All four conditions must hold: scrolling down, at the bottom, no load running
                // (the progress bar is hidden) and fewer reviews than the total. For example, 20
                // shown of 45 asks for page mPage, while 45 of 45 asks for nothing.
                if (dy > 0 && !view.canScrollVertically(1) && mProgressBar.getVisibility() != View.VISIBLE
                        && reviewAdapter.reviews.size() < mTotalCount) {
                    loadReviews(mPage, 0);
                }
            }
        });
        reload();
    }

    /** Back on this screen (e.g. after writing a review): the list is read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        reload();
    }

    @Override
    public void onBackPressed() {
        if (mWriteReviewLayout.getVisibility() == View.VISIBLE) {
            closeReviews();
            return;
        }
        super.onBackPressed();
    }

    /** Closes the write-review panel and its dim overlay. */
    public void closeReviews() {
        mDimView.setVisibility(View.GONE);
        mWriteReviewLayout.setVisibility(View.GONE);
    }

    /** Empties the list and loads it again from the first page. */
    public void reload() {
        reviewAdapter.reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        mPage = 0;
        // Emptying the adapter and zeroing the total also keeps the scroll listener quiet until
        // the first page reports a new total.
        mTotalCount = 0;
        loadReviews(0, 0);
    }

    /**
     * Asks for a page of reviews; offset is the number already fetched in this batch (0 starts a
     * batch). ReviewLoadCallback goes on with the next page until the batch is full.
     */
    public void loadReviews(int page, int offset) {
        if (offset == 0) {
            // Only the start of a batch records the count. Later pages of the same batch keep the
            // starting figure, so with 20 shown, fetching up to 40 still leaves it at 20.
            mShownCount = reviewAdapter.reviews.size();
        }
        // runOnUiThread runs the task at once when this is already the UI thread and posts it
        // otherwise, so the call works from any thread.
        runOnUiThread(new ReviewViewVisibilityTask(this, 0));
        ResultCallback callback = new ReviewLoadCallback(this, offset);
        try {
            String requestId = UUID.randomUUID().toString();
            IntegrationEndpointsApi api = reviewsApi(requestId);
            api.getReviewsPaginatedAsync(productId, page, mSortOption != null ? mSortOption.key : null,
                    new ReviewPageCallback(productId, page, mSortOption, requestId, callback));
        } catch (Exception e) {
            // Any exception while building or sending the request, including one from reviewsApi,
            // becomes a failed result on the same callback and is handled like a failed response.
            callback.onResult(false);
        }
    }

    /**
     * The reviews API with the app's token and the request's id (the review list, the new review and
     * the votes of ReviewListAdapter).
     */
    public static IntegrationEndpointsApi reviewsApi(String requestId) {
        BelritoApplication app = BelritoApplication.instance;
        ApiClient apiClient = app.apiClient;
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(apiClient);
        // setAccessToken acts on the application's shared apiClient, so the token applies to every
        // user of that client.
        apiClient.setAccessToken(app.authToken);
        api.getApiClient().getDefaultHeaderMap().put("x-shopney-request-id", requestId);
        return api;
    }

    /** Lets the user pick another sort order; the list then starts again. */
    public void chooseSort() {
        // Assumes the options list is not null. This method is only attached as a click handler
        // when onCreate found options.
        List<?> options = BelritoApplication.instance.reviewSortOptions;
        List<String> labels = new ArrayList<>();
        for (Object option : options) {
            labels.add(sortLabel((SortOption) option));
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.review_sort_title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // which is the index of the tapped row. The labels were built in the options'
                    // order, so the same index picks the matching option.
                    mSortOption = (SortOption) options.get(which);
                    mSortTv.setText(getString(R.string.review_sort_by, labels.get(which)));
                    reload();
                })
                .show();
    }

    /** "HIGHEST_RATING" reads "Highest rating". */
    private static String sortLabel(SortOption option) {
        // A null or empty key gives an empty label. Locale.ENGLISH keeps lower-casing the same on
        // devices whose default locale has other case rules.
        String text = option.key == null ? "" : option.key.replace('_', ' ').toLowerCase(Locale.ENGLISH);
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
