/*
 * Shows the shop's collections as swipeable pages. The pager adapter reads allCollections both for
 * its count and for the id it hands each page, so it starts out empty. ProductLoader fills a
 * separate list, and the posted callback swaps that list in, notifies the adapter and hides the
 * loading view. Each page gets only an id and looks the collection up itself.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.shop.api.ProductLoader;

/**
 * All the shop's collections (loaded and stored when the screen opens), a page each
 * (AllCollectionType2SubFragment, whose button opens the collection's product list).
 */
public class AllCollectionType2Fragment extends BaseFragment {
    public List<Category> allCollections = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collection_type2, container, false);
        ViewPager pager = view.findViewById(R.id.collectionsPager);
        View loadingView = view.findViewById(R.id.collectionsLoading);
        // Only the page on screen is resumed; the other pages stay started.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                Bundle arguments = new Bundle();
                arguments.putString("collectionId", allCollections.get(position).getCategoryID());
                AllCollectionType2SubFragment page = new AllCollectionType2SubFragment();
                page.setArguments(arguments);
                return page;
            }

            @Override
            public int getCount() {
                return allCollections.size();
            }
        };
        pager.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        ArrayList<Category> loaded = new ArrayList<>();
        // The loader fills loaded, and the callback ignores its own argument. Posting to the pager
        // moves the swap onto the UI thread, where the adapter may be changed.
        ProductLoader.loadCollections(getContext(), null, found -> pager.post(() -> {
            allCollections = loaded;
            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);
        }), loaded);
        return view;
    }
}
