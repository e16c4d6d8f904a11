/*
 * A RecyclerView adapter for section rows in a grid. Creating a view is handled only for the
 * SECTION_VIEW type, which maps to a SectionViewHolder. The item count is zero, so no rows are
 * requested.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SectionedGridRecyclerViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * SectionedGridRecyclerViewAdapter
     * View Holders
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * sectionResourceId is the id of the TextView inside the inflated view. The lookup result
         * is kept only in a local.
         */
        public SectionViewHolder(View view, int sectionResourceId)
        {
            super(view);
            TextView sectionView = (TextView) view.findViewById(sectionResourceId);
        }
    }

    /**
     * The view type code for section rows, matched by the switch in onCreateViewHolder.
     */
    private static final int SECTION_VIEW = 0;

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder sectionViewHolder,
                                 final int position) {
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int type) {
        // Type 0 (SECTION_VIEW) yields a SectionViewHolder. Any other type ends in the default
        // branch, which returns no holder.
        switch (type) {
            case SECTION_VIEW:
                View SectionLayoutView = LayoutInflater.from(null)
                        .inflate(0, parent, false);
                return new SectionViewHolder(SectionLayoutView, 0);
            default:
                throw null;
        }
    }
}
