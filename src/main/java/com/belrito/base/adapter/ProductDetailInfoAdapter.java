/*
 * Builds RecyclerView rows from the item_product_detail_document_info layout, wrapping each in an
 * InfoHolder whose root view is the row's text.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

public class ProductDetailInfoAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        throw null;
    }

    public static class InfoHolder extends RecyclerView.ViewHolder {
        /**
         * The inflated root itself must be a TextView, because it is cast directly rather than
         * looked up by id.
         */
        public InfoHolder(View rootView, Context context) {
            super(rootView);
            TextView textView = (TextView) rootView;


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        // The parent is passed only for layout params with attachToRoot false, because
        // RecyclerView attaches the row itself.
        View mainView = mInflater.inflate(R.layout.item_product_detail_document_info, parent, false);
        InfoHolder holder = new InfoHolder(mainView, null);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoHolder infoHolder = (InfoHolder) holder;
        throw null;
    }
}
