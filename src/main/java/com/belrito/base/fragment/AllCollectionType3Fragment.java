/*
 * Shows all stored collections in a RecyclerView, adding them a page at a time. onCreateView
 * builds the list through three hooks that a subclass can override, then loads the collections.
 * When they arrive, allCollections is replaced and the first page is added. Later pages come from
 * loadMore, which the scroll listener calls. addPage copies the next slice into the adapter's own
 * list and marks when the last slice is in.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.AllCollectionType3ScrollListener;
import app.model.Category;
import app.shop.api.ProductLoader;

/**
 * All the shop's collections (loaded and stored when the screen opens) as a list; a page more (the app's page size) is added each time the
 * list is scrolled to its end (AllCollectionType3ScrollListener).
 */
public class AllCollectionType3Fragment extends BaseFragment {
    public RecyclerView recyclerView;
    public View loadingView;
    /** The counts the scroll listener last measured. */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItemPosition;
    public List<Category> allCollections = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        recyclerView = view.findViewById(R.id.collectionsRecyclerView);
        loadingView = view.findViewById(R.id.collectionsLoading);
        ArrayList<Category> loaded = new ArrayList<>();
        // The three hooks run once, before any data arrives; AllCollectionType4Fragment overrides
        // them.
        AllCollectionsType3Adapter adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(createScrollListener());
        // The shop's collections are loaded page by page and stored; the list then shows them all, in the shop's order.
        loadingView.setVisibility(View.VISIBLE);
        ProductLoader.loadCollections(getContext(), null, found -> recyclerView.post(() -> {
            allCollections = loaded;
            addPage(adapter);
            loadingView.setVisibility(View.GONE);
        }), loaded);
        return view;
    }

    protected AllCollectionsType3Adapter createAdapter() {
        return new AllCollectionsType3Adapter(getContext());
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType3ScrollListener(this);
    }

    /** Adds the next page after the current scroll and hides the loading view. */
    public void loadMore(final AllCollectionsType3Adapter adapter) {
        // The insert is posted so that it runs after the scroll callback that asked for it has
        // returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                addPage(adapter);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void addPage(AllCollectionsType3Adapter adapter) {
        // The adapter's count is where the next slice starts. For 45 collections and a page size
        // of 20, the slices are 0 to 20, 20 to 40 and 40 to 45, and the last one sets
        // lastPageLoaded.
        int from = adapter.collections.size();
        int to = Math.min(from + AppUtils.getPageSize(), allCollections.size());
        adapter.collections.addAll(allCollections.subList(from, to));
        // With no collections, the slice is empty and lastPageLoaded is set at once.
        adapter.lastPageLoaded = to >= allCollections.size();
        adapter.notifyItemRangeInserted(from, to - from);
    }
}
