/*
 * Base of product lists that the search provider fills page by page. loadItems builds a filter URL
 * for the current page and sends it, and LoadCallback passes the answer to BaseListUpdateTask on
 * the UI thread. loadNextItems advances page only when another page exists and none is loading.
 * Subclasses set loadingView, searchConfig and the list views before loading.
 */
package com.belrito.base.fragment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.BaseListAdapter;

import org.json.JSONObject;

import app.alerts.AppSettings;
import app.callbacks2.BaseListUpdateTask;
import app.shop.api.ResultCallback;
import app.shop.api.SearchRequests;
import model.SearchConfig;

/**
 * A product list that the enabled search provider (Searchspring or Boost Commerce) fills page by
 * page. The theme's fragment supplies the views and the adapter; each answer is put into the list
 * by BaseListUpdateTask.
 */
public abstract class BaseListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public BaseListAdapter adapter;
    /** Shown while a page loads. */
    public View loadingView;
    /** The last answer of the search provider. */
    public JSONObject responseJson;
    /** Whether the provider has a page after the last one read. */
    public boolean nextPage;
    public int pageSize;
    /** The page asked for next, from 1. */
    public int page = 1;
    public SearchConfig searchConfig;

    /**
     * Asks the provider for the current page of a collection (its numeric id; null for all
     * products). With reset the list is emptied when the answer comes.
     */
    public void loadItems(@Nullable String collectionId, boolean reset) {
        // The page size is read from the search settings on every request, so a settings change
        // applies from the next page on.
        pageSize = AppSettings.getSearchSettings(null).getPageSize();
        loadingView.setVisibility(View.VISIBLE);
        String url = SearchRequests.buildFilterUrl(collectionId, null, page, searchConfig);
        // The callback keeps the loading view and the reset flag, so the update task can use them.
        SearchRequests.sendRequest(url, new LoadCallback(this, loadingView, reset));
    }

    /** Asks for the page after the last one read, if the provider has one. */
    public void loadNextItems(@Nullable String collectionId) {
        // The visible loading view serves as the in-flight flag. While it shows, repeated scroll
        // calls ask for nothing, so page moves from 1 to 2 only once.
        if (nextPage && loadingView.getVisibility() != View.VISIBLE) {
            page++;
            loadItems(collectionId, false);
        }
    }

    /** Hands the provider's answer to BaseListUpdateTask on the UI thread. */
    public static final class LoadCallback implements ResultCallback {
        public final BaseListFragment fragment;
        public final View view;
        public final boolean reset;

        public LoadCallback(BaseListFragment fragment, View view, boolean reset) {
            this.fragment = fragment;
            this.view = view;
            this.reset = reset;
        }

        @Override
        public void onResult(boolean success, @Nullable Object... extras) {
            // When the fragment has no activity any more, the answer is dropped.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new BaseListUpdateTask(this, view, success, extras, reset));
            }
        }
    }
}
