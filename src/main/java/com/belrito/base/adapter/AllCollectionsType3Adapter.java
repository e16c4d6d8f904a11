/*
 * Binds a list of Category collections to rows, each showing a title and an image loaded with
 * Glide, and opens the collection's product list on tap. Callers append to the public collections
 * list and set lastPageLoaded themselves; the adapter itself only reads the list. Subclasses
 * change the row layout by overriding getItemLayout, which onCreateViewHolder calls for every new
 * holder.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.util.AppConstants;
import com.belrito.base.util.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.model.Category;

/**
 * The stored collections as a list of rows (image and title); a tap opens the collection's
 * product list. The fragment adds them a page at a time.
 */
public class AllCollectionsType3Adapter extends RecyclerView.Adapter<AllCollectionsType3Adapter.CollectionHolder> {
    public final Context context;
    /**
     * The list is filled from outside the adapter, and nothing here calls notify, so whoever
     * changes the list must notify the adapter.
     */
    public final ArrayList<Category> collections = new ArrayList<>();
    /** Set once every stored collection is in the list. */
    public boolean lastPageLoaded;

    public AllCollectionsType3Adapter(Context context) {
        this.context = context;
    }

    /**
     * The only hook for subclasses; any layout returned must contain collectionImage and
     * collectionTitle, because the holder looks both up.
     */
    protected int getItemLayout() {
        return R.layout.item_all_collection_type3;
    }

    @NonNull
    @Override
    public CollectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionHolder holder, int position) {
        holder.bind(collections.get(position));
    }

    @Override
    public int getItemCount() {
        return collections.size();
    }

    public class CollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final TextView titleView;
        public Category collection;

        public CollectionHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.collectionImage);
            titleView = itemView.findViewById(R.id.collectionTitle);
            // The listener is set once per holder and reads the collection field, so a tap always
            // acts on the collection from the most recent bind.
            itemView.setOnClickListener(this);
        }

        public void bind(Category collection) {
            this.collection = collection;
            titleView.setText(collection.getTitle());
            Glide.with(context).load(collection.getImageUrl()).into(imageView);
        }

        @Override
        public void onClick(View view) {
            // collection is null until the first bind, so a tap before any binding does nothing.
            if (collection != null) {
                // Opens the list with type "TYPE1", the collection's id and handle, two null
                // arguments, and the PRODUCT content type.
                AppUtils.openProductList(context, "TYPE1", collection.getCategoryID(), collection.getHandle(), null, null,
                        AppConstants.ContentType.PRODUCT.toString());
            }
        }
    }
}
