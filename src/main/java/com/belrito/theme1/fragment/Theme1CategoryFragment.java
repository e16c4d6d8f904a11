/*
 * onCreateView settles categoryId first, since the title, listRequest and both loaders depend on
 * it, and only then builds the two-column grid and loads the first page. loadFirstPage and
 * loadNextPage pick one of two paths each time. The search provider path tracks its position in
 * page; the Storefront path uses cursor and hasNext, with the loading view serving as its
 * in-flight flag. Sorting goes through CategorySearchListener, and initList and refreshViews let
 * other code restart or redraw the list once its views exist.
 */
package com.belrito.theme1.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.fragment.BaseListFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;

import app.alerts.AppSettings;
import app.category.CategorySearchListener;
import app.model.Category;
import app.shop.api.ProductLoader;
import app.shop.util.CallbackDispatcher;
import model.AppConfig;
import model.SearchConfig;

/**
 * The products of a collection, or of the whole shop when the category id is "all", in theme 1.
 * The first page loads when the screen opens and the next one when the list is scrolled to its
 * end: from the search provider when one is enabled, else from the Storefront (whose pages come
 * back through CallbackDispatcher and listing.ProductListRunnable).
 */
public class Theme1CategoryFragment extends BaseListFragment {
    /** A collection id, or "all". */
    public String categoryId;
    /** Where the next Storefront page starts; null for the first page. */
    public String cursor;
    /**
     * Starts false and nothing in this class sets it; the Storefront path asks for a further page
     * only while it is true.
     */
    public boolean hasNext;

    public static Theme1CategoryFragment newInstance(String categoryId) {
        Theme1CategoryFragment fragment = new Theme1CategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("categoryId", categoryId);
        // Kept in the arguments so the id survives the fragment being recreated.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_theme1, container, false);
        // Missing arguments or an empty id both fall back to all products.
        categoryId = getArguments() != null ? getArguments().getString("categoryId") : null;
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "all";
        }
        listRequest = searchCollectionId();
        recyclerView = view.findViewById(R.id.categoryRecyclerView);
        loadingView = view.findViewById(R.id.categoryLoading);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new Theme1ItemListAdapter(getContext(), new ArrayList<>(), getListTitle());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // Fires on each downward scroll that hits the end, so loadNextPage itself has to
                // skip repeat requests.
                if (dy > 0 && !list.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        view.findViewById(R.id.categorySortTv).setOnClickListener(v -> chooseSort());
        // Called last because loadProducts needs loadingView and the adapter already in place.
        loadFirstPage();
        return view;
    }

    public boolean isAllProducts() {
        return "all".equals(categoryId);
    }

    /** The collection's title, or "All products". */
    public String getListTitle() {
        // An id that finds no collection also gets the all-products title.
        Category category = isAllProducts() ? null : AppSettings.getCollection(categoryId);
        return category != null ? category.getTitle() : getString(R.string.category_all_products);
    }

    private static boolean usesSearchProvider() {
        return AppConfig.isSearchspringEnabled() || AppConfig.isBoostCommerceEnabled();
    }

    /** The search providers know a collection by its number. */
    private String searchCollectionId() {
        return isAllProducts() ? null : AppUtils.normalizeId(categoryId);
    }

    public void loadFirstPage() {
        if (usesSearchProvider()) {
            page = 1;
            loadItems(searchCollectionId(), true);
        } else {
            // A null cursor requests the first page. The old rows are cleared and redrawn before
            // the request so they don't linger while it runs.
            cursor = null;
            ((Theme1ItemListAdapter) adapter).items.clear();
            adapter.notifyDataSetChanged();
            loadProducts();
        }
    }

    public void loadNextPage() {
        if (usesSearchProvider()) {
            loadNextItems(searchCollectionId());
        } else if (hasNext && loadingView.getVisibility() != View.VISIBLE) {
            // Reached only while another Storefront page exists and no request is in flight.
            loadProducts();
        }
    }

    private void loadProducts() {
        // Must be hidden again once the page arrives, or loadNextPage will never fetch more on
        // this path.
        loadingView.setVisibility(View.VISIBLE);
        CallbackDispatcher listener = new CallbackDispatcher(this);
        if (isAllProducts()) {
            ProductLoader.fetchProducts(getActivity(), cursor, searchConfig, listener, null);
        } else {
            ProductLoader.fetchCollectionProducts(getActivity(), cursor, categoryId, listener, searchConfig, null);
        }
    }

    /** The collection the search provider's pages are asked for (null for all products). */
    public String listRequest;

    /** Whether the list is shown and filled page by page by the search provider. */
    public boolean isInitialized() {
        return recyclerView != null && usesSearchProvider();
    }

    /** Builds the list again from its first page, once its views are there. */
    public void initList() {
        if (recyclerView != null) {
            loadFirstPage();
        }
    }

    /** Redraws the rows shown. */
    public void refreshViews() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the user pick the order of the list (the Storefront's sort keys of a collection, or of
     * all products); CategorySearchListener then loads it again from its first page.
     */
    public void chooseSort() {
        Enum<?>[] keys = isAllProducts() ? com.shopify.buy3.b_2.e8_2.values() : com.shopify.buy3.b_2.s7_2.values();
        // The last key, UNKNOWN_VALUE, is no order to choose.
        String[] labels = new String[keys.length - 1];
        // labels is one shorter than keys and built in key order, so the which index from the
        // dialog maps straight into keys. An underscore becomes a space, so A_B shows as A B.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = keys[i].name().replace('_', ' ');
        }
        new AlertDialog.Builder(requireContext()).setTitle(R.string.search_sort).setItems(labels, (dialog, which) -> {
            SearchConfig sort = new SearchConfig();
            sort.sortKey = keys[which];
            // A chosen order is never reversed.
            sort.reverse = false;
            new CategorySearchListener(this).onSearchConfigChanged(sort);
        }).show();
    }
}
