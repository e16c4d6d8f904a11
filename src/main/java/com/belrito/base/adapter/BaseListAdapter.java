/*
 * Abstract RecyclerView adapter that only keeps the Context it was constructed with for its
 * subclasses; view types and binding are left entirely to them.
 */
package com.belrito.base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters that BaseListFragment pages its products into; each theme supplies its own.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    protected BaseListAdapter(Context context) {
        this.context = context;
    }
}
