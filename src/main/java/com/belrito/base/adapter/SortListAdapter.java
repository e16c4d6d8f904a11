/*
 * Shows sort options in a RecyclerView, with each row inflated from item_sort_list and holding a
 * BelritoTextView title and a tick ImageView. SortListHolder is an inner class, so its click
 * handler can reach the enclosing adapter. Each row registers its own holder as the click
 * listener, so taps anywhere on the row go to that holder.
 */
package com.belrito.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.view.BelritoTextView;

import java.util.Objects;

import com.belrito.R;

public class SortListAdapter extends RecyclerView.Adapter {
    /**
     * It is non-static so that SortListAdapter.this is available inside onClick.
     */
    public class SortListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public BelritoTextView titleText;
        public ImageView tickImage;

        public SortListHolder(@NonNull View itemView) {
            super(itemView);
            titleText = (BelritoTextView) itemView.findViewById(R.id.sortTitleTv);
            tickImage = (ImageView) itemView.findViewById(R.id.tickIv);
            // The whole row, not only the title or tick, receives taps, which go to onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            Objects.requireNonNull(SortListAdapter.this);
            throw null;
        }
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders arriving here are those created by onCreateViewHolder below, so the cast to
        // SortListHolder matches.
        SortListHolder sortListHolder = (SortListHolder) holder;
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Row layout must contain sortTitleTv as a BelritoTextView and tickIv as an ImageView, or
        // the holder casts fail.
        View itemView = inflater.inflate(R.layout.item_sort_list, parent, false);
        return new SortListHolder(itemView);
    }
}
