/*
 * Reuses AllCollectionType3Fragment's loading and paging. Through the three hooks it swaps in a
 * grid adapter, a two-column GridLayoutManager and its own scroll listener.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.adapter.AllCollectionsType4Adapter;

import app.callbacks2.AllCollectionType4ScrollListener;

/**
 * All stored collections as a grid of two columns, paged as in AllCollectionType3Fragment.
 */
public class AllCollectionType4Fragment extends AllCollectionType3Fragment {

    @Override
    protected AllCollectionsType3Adapter createAdapter() {
        // AllCollectionsType4Adapter is an AllCollectionsType3Adapter, so addPage fills it the
        // same way.
        return new AllCollectionsType4Adapter(getContext());
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected RecyclerView.OnScrollListener createScrollListener() {
        return new AllCollectionType4ScrollListener(this);
    }
}
