/*
 * Shows the facets of a search and collects the chosen filters. Facets come from the stored
 * "responseObject" answer if there is one, else from a new search request, else from tags counted
 * from the store's own product search. setResponse always refills the facets list. FacetAdapter
 * shows each facet with a count of its chosen filters, and a tap opens the fragment chosen by
 * openFacet. Back pops that fragment and refreshes the counts, and apply returns selectedFilters
 * to the caller.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.fragment.filters.FilterCategoriesFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterListTypeFragment;
import com.belrito.base.fragment.filters.FilterRangeTypeFragment;
import com.belrito.base.fragment.filters.FilterRatingTypeFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.ViewClickHandler;
import app.handlers.FilterCallback;
import app.shop.api.SearchRequests;
import model.SearchConfig;
import search.FilterOption;

/**
 * The filters of a search: the facets of the search service's last answer (kept in the preferences
 * as "responseObject" by the search screen, or asked for again), each opening its fragment (list,
 * rating, collection, hierarchy, range). Apply returns the chosen filters, sort and category;
 * clear drops them; back leaves a facet, or the screen without a result.
 */
public class CommonFiltersActivity extends BelritoBaseActivity {
    public static int id;

    /**
     * The filters chosen so far, seeded from the caller's extra; clear empties it and apply
     * returns it.
     */
    public ArrayList<FilterOption> selectedFilters = new ArrayList<>();
    public SearchConfig selectedSortKey;
    public String categoryId;
    public String query;
    /**
     * The facets the list shows; setResponse refills it in place.
     */
    public final ArrayList<JSONObject> facets = new ArrayList<>();

    private RecyclerView.Adapter<?> facetAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_filters);
        // The extra is optional; without it the screen starts with no filters chosen.
        ArrayList<FilterOption> chosen = (ArrayList<FilterOption>) getIntent().getSerializableExtra("selectedFilterList");
        if (chosen != null) {
            selectedFilters.addAll(chosen);
        }
        selectedSortKey = (SearchConfig) getIntent().getSerializableExtra("selectedSortKey");
        categoryId = getIntent().getStringExtra("categoryId");
        query = getIntent().getStringExtra("query");

        RecyclerView list = findViewById(R.id.filters_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        facetAdapter = new FacetAdapter();
        list.setAdapter(facetAdapter);
        findViewById(R.id.filters_back).setOnClickListener(new ViewClickHandler(this));
        findViewById(R.id.filters_clear).setOnClickListener(v -> {
            selectedFilters.clear();
            facetAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.filters_apply).setOnClickListener(v -> apply());

        // A stored answer is used first; a missing or unreadable one falls through to a new
        // request.
        String stored = BelritoApplication.instance.preferences.getString("responseObject", null);
        try {
            if (stored != null) {
                setResponse(new JSONObject(stored));
                return;
            }
        } catch (Exception e) {
            // A damaged answer is asked for again.
        }
        // Without a query, the filter URL is built, otherwise the search URL; both ask for page 1.
        String url = TextUtils.isEmpty(query)
                ? SearchRequests.buildFilterUrl(categoryId, selectedFilters, 1, selectedSortKey)
                : SearchRequests.buildSearchUrl(query, categoryId, selectedFilters, 1, selectedSortKey);
        // When neither builder gives a URL, the facets are built from the store's product search.
        // A non-empty query is narrowed to titles with "title:".
        if (!TextUtils.isEmpty(url)) {
            // Once the request's callback reports, the adapter is refreshed.
            SearchRequests.sendRequest(url, new FilterCallback(this, found -> facetAdapter.notifyDataSetChanged()));
        } else {
            // The store's own search filters by tag (ProductLoader.searchProducts): the tags of the products that
            // the narrowing search finds, the word in their titles.
            app.shop.api.ProductLoader.searchProducts(this, TextUtils.isEmpty(query) ? query : "title:" + query, categoryId, null, null, selectedSortKey,
                    (products, last, total, next) -> runOnUiThread(() -> setResponse(tagFacets(products))), null);
        }
    }

    /** A "facets" answer with one facet, the tags of the products (not the "__tab" ones of the product tabs) and how many carry each. */
    private static JSONObject tagFacets(java.util.List<app.model.Product> products) {
        // A TreeMap sorts the tags and counts each once. Example: tags [red, blue] and [red,
        // size__tab] give blue 1 and red 2, and the "__tab" tag is skipped.
        java.util.Map<String, Integer> counts = new java.util.TreeMap<>();
        // A null product list gives a facet with no values.
        for (app.model.Product product : products != null ? products : new ArrayList<app.model.Product>()) {
            for (String tag : product.getTags()) {
                if (tag.contains("__tab")) {
                    continue;
                }
                counts.put(tag, counts.containsKey(tag) ? counts.get(tag) + 1 : 1);
            }
        }
        JSONArray values = new JSONArray();
        try {
            for (java.util.Map.Entry<String, Integer> count : counts.entrySet()) {
                values.put(new JSONObject().put("value", count.getKey()).put("label", count.getKey()).put("count", count.getValue()));
            }
            // The facet's field "tag" becomes its key, and with no type it opens as a list facet.
            JSONObject facet = new JSONObject().put("field", "tag").put("label", "tag").put("values", values);
            return new JSONObject().put("facets", new JSONArray().put(facet));
        } catch (org.json.JSONException e) {
            // If building the JSON fails, an empty object comes back, and setResponse finds no
            // facets in it.
            return new JSONObject();
        }
    }

    /** Keeps the facets of a search answer: Searchspring's "facets" or Boost's "filter.options". */
    public void setResponse(JSONObject answer) {
        // Replaces the facets; it never appends to them.
        facets.clear();
        JSONArray list = answer.optJSONArray("facets");
        if (list == null && answer.optJSONObject("filter") != null) {
            list = answer.optJSONObject("filter").optJSONArray("options");
        }
        // When neither form is present, the list stays null and the screen shows no facets.
        for (int i = 0; list != null && i < list.length(); i++) {
            facets.add(list.optJSONObject(i));
        }
        // Guards calls made before onCreate has created the adapter; only facets is filled then.
        if (facetAdapter != null) {
            facetAdapter.notifyDataSetChanged();
        }
    }

    /** The facet's filter key: Searchspring's field or Boost's filterOptionId. */
    public static String facetKey(JSONObject facet) {
        return facet.has("field") ? facet.optString("field") : facet.optString("filterOptionId");
    }

    private void openFacet(JSONObject facet) {
        String key = facetKey(facet);
        String type = facet.optString("type");
        Fragment fragment;
        // The range test runs first, so a facet keyed "price" opens as a range whatever its type;
        // unknown types open as a list.
        if ("slider".equals(type) || "range".equals(type) || "price".equals(key) || "variants_price".equals(key)) {
            fragment = new FilterRangeTypeFragment();
        } else if ("review_ratings".equals(type) || "rating".equals(key)) {
            fragment = new FilterRatingTypeFragment();
        } else if ("collection".equals(type)) {
            fragment = new FilterCategoriesFragment();
        } else if ("hierarchy".equals(type)) {
            fragment = new FilterHierarchyTypeFragment();
        } else {
            fragment = new FilterListTypeFragment();
        }
        Bundle arguments = new Bundle();
        // The facet goes to the fragment as JSON text.
        arguments.putString("facet", facet.toString());
        fragment.setArguments(arguments);
        // Added to the back stack under the facet's key, so back returns from the fragment to the
        // facet list.
        getSupportFragmentManager().beginTransaction().replace(R.id.filters_fragment_container, fragment)
                .addToBackStack(key).commit();
    }

    private void apply() {
        Intent data = new Intent();
        // The list is always returned, so after a clear an empty list goes back.
        data.putExtra("selectedFilterList", selectedFilters);
        if (selectedSortKey != null) {
            data.putExtra("selectedSortKey", selectedSortKey);
        }
        // The value of a collection filter becomes the category; with several, the last one wins.
        for (FilterOption filter : selectedFilters) {
            if ("collection".equals(filter.type)) {
                data.putExtra("categoryId", filter.value);
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Popping right away and then refreshing makes the counts show what was chosen in the
        // closed fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            facetAdapter.notifyDataSetChanged();
            return;
        }
        super.onBackPressed();
    }

    private int selectedCount(String key) {
        // Counts the chosen filters whose key is this facet's key. Example: two chosen "color"
        // values show "2" on that row.
        int count = 0;
        for (FilterOption filter : selectedFilters) {
            if (key.equals(filter.key)) {
                count++;
            }
        }
        return count;
    }

    private final class FacetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject facet = facets.get(position);
            // With no chosen filters the count text is cleared, so a recycled row keeps no old
            // number.
            int count = selectedCount(facetKey(facet));
            ((TextView) holder.itemView.findViewById(R.id.search_row_title)).setText(facet.optString("label", facetKey(facet)));
            ((TextView) holder.itemView.findViewById(R.id.search_row_detail)).setText(count > 0 ? String.valueOf(count) : "");
            // The click listener is set on each bind, because recycled rows get a different facet.
            holder.itemView.setOnClickListener(v -> openFacet(facet));
        }

        @Override
        public int getItemCount() {
            return facets.size();
        }
    }
}
