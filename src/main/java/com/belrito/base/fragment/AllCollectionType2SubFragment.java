/*
 * Shows one collection's title and image, found through AppSettings by the collectionId argument,
 * and wires its button to ViewClickHandler.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.bumptech.glide.Glide;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.model.Category;

/**
 * One collection (argument "collectionId"): its image and title, and a button that opens its
 * product list (ViewClickHandler kind 24).
 */
public class AllCollectionType2SubFragment extends BaseFragment {
    public String collectionId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection_type2_sub, container, false);
        // Without arguments, or when the id is not stored, the title and image stay as the layout
        // has them, while the button still gets its handler.
        collectionId = getArguments() != null ? getArguments().getString("collectionId") : null;
        Category collection = collectionId != null ? AppSettings.getCollection(collectionId) : null;
        if (collection != null) {
            ((TextView) view.findViewById(R.id.collectionTitle)).setText(collection.getTitle());
            // Glide needs a non-null context, and getSafeContext always returns one.
            Glide.with(getSafeContext()).load(collection.getImageUrl()).into((ImageView) view.findViewById(R.id.collectionImage));
        }
        view.findViewById(R.id.collectionShowAll).setOnClickListener(new ViewClickHandler(this));
        return view;
    }

    /** The screen's context, or the application's once the fragment is detached. */
    public Context getSafeContext() {
        Context context = getContext();
        // BelritoApplication.instance is used whenever getContext returns null, as it does before
        // attach and after detach.
        return context != null ? context : BelritoApplication.instance;
    }
}
