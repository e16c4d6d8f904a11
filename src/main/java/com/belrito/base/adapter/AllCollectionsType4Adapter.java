/*
 * Reuses all the binding and tap handling of AllCollectionsType3Adapter and changes only the row
 * layout that getItemLayout returns.
 */
package com.belrito.base.adapter;

import android.content.Context;

import com.belrito.R;

/**
 * The stored collections as a grid of cards; otherwise as AllCollectionsType3Adapter.
 */
public class AllCollectionsType4Adapter extends AllCollectionsType3Adapter {

    public AllCollectionsType4Adapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_all_collection_type4;
    }
}
