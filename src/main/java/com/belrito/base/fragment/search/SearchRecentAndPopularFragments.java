/*
 * Lists recent searches and live suggestions under the search field. onCreateView builds the list
 * and shows the recent searches, which are stored in the app's preferences as a JSON array. While
 * the fragment is started it is registered on the EventBus, and each SearchSuggestionsEvent
 * replaces the rows, or brings the recent ones back when it carries none. Rows are Items holding a
 * text or a Product, and one holder class binds both. A tap either submits the text in the host's
 * search field or loads the product behind a progress dialog. addRecentSearch is static and writes
 * the same stored list without needing a fragment instance.
 */
package com.belrito.base.fragment.search;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.TaggedCallback;
import app.model.Product;
import app.searchevents.SearchSuggestionsEvent;
import app.shop.api.ProductLoader;

/**
 * The search screen's list under the search field: the recent searches while nothing is typed, the
 * search service's suggestions (words and products, from SearchSuggestionsEvent) while typing. A
 * word is searched for in the host's search field (R.id.search_view); a product is looked up and
 * its page opened.
 */
public class SearchRecentAndPopularFragments extends Fragment {
    /**
     * Preferences key of the JSON array of recent queries, newest first.
     */
    private static final String RECENT_KEY = "recentSearches";
    /**
     * Most queries kept; older ones are dropped from the end.
     */
    private static final int RECENT_COUNT = 10;

    /**
     * The adapter keeps this same list, so rows are changed here in place and then
     * notifyDataSetChanged tells it to redraw.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    private SuggestionsAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_search_recent_popular, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SuggestionsAdapter(this, items);
        list.setAdapter(adapter);
        showRecent();
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so suggestions arriving while stopped are
        // missed and the list keeps what it last showed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Context safeContext() {
        // Falls back to the application instance when the fragment has no context.
        return getContext() != null ? getContext() : BelritoApplication.instance;
    }

    public Context getHostContext() {
        return getActivity();
    }

    /** Keeps a submitted query first in the recent searches. */
    public static void addRecentSearch(String query) {
        // Null and empty queries are not stored.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        ArrayList<String> recent = recentSearches();
        // Removing first keeps each query once: with [a, b, c] stored, adding b gives [b, a, c].
        recent.remove(query);
        recent.add(0, query);
        // With ten stored and a new query added, the eleventh and oldest entry is dropped.
        while (recent.size() > RECENT_COUNT) {
            recent.remove(recent.size() - 1);
        }
        // apply writes to disk in the background, but SharedPreferences updates its in-memory
        // values at once, so a recentSearches call right after already sees the new list.
        BelritoApplication.instance.preferences.edit().putString(RECENT_KEY, new JSONArray(recent).toString()).apply();
    }

    static ArrayList<String> recentSearches() {
        ArrayList<String> recent = new ArrayList<>();
        try {
            // A missing key reads as an empty array.
            JSONArray stored = new JSONArray(BelritoApplication.instance.preferences.getString(RECENT_KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                // If reading fails midway, the entries read before the failure are still returned.
                recent.add(stored.getString(i));
            }
        } catch (Exception e) {
            // A damaged list counts as empty.
        }
        return recent;
    }

    private void showRecent() {
        items.clear();
        for (String query : recentSearches()) {
            items.add(new Item(query));
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestions(SearchSuggestionsEvent event) {
        // Events can arrive before onCreateView has made the adapter; they are dropped then.
        if (adapter == null) {
            return;
        }
        // An event without suggestions brings the recent searches back instead of an empty list.
        if (event.suggestions == null) {
            showRecent();
            return;
        }
        // Rows are rebuilt in a fixed order: suggested text, alternatives, suggestion words, then
        // products. Any part missing from the answer is skipped.
        items.clear();
        JSONObject answer = event.suggestions;
        // Searchspring: one suggested text and alternatives; Boost: suggestion words and products.
        JSONObject suggested = answer.optJSONObject("suggested");
        if (suggested != null) {
            items.add(new Item(suggested.optString("text")));
        }
        JSONArray alternatives = answer.optJSONArray("alternatives");
        for (int i = 0; alternatives != null && i < alternatives.length(); i++) {
            items.add(new Item(alternatives.optJSONObject(i).optString("text")));
        }
        JSONArray words = answer.optJSONArray("suggestions");
        for (int i = 0; words != null && i < words.length(); i++) {
            items.add(new Item(words.optString(i)));
        }
        JSONArray products = answer.optJSONArray("products");
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject data = products.optJSONObject(i);
            // Only id, title and price_min are read here; the rest of the product is fetched by id
            // when it is tapped.
            Product product = new Product(AppUtils.toProductId(data.optString("id")));
            product.title = data.optString("title");
            product.price = AppUtils.toDouble(data.optString("price_min"));
            items.add(new Item(product));
        }
        adapter.notifyDataSetChanged();
    }

    /** A row: a search text (String) or a product (Product). */
    public static class Item {
        /**
         * A String or a Product; bind shows anything other than a Product through String.valueOf.
         */
        public final Object value;

        public Item(Object value) {
            this.value = value;
        }
    }

    /** A list of products; a tap looks the product up and opens its page. */
    public static class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductHolder> {
        public final SearchRecentAndPopularFragments outer;
        /**
         * Rows may be plain objects or Items; plain ones are wrapped in an Item at bind time.
         */
        public final List<?> rows;

        /** Rows are products or Items; outer is the fragment whose context opens the pages. */
        public ProductListAdapter(SearchRecentAndPopularFragments outer, List<?> rows) {
            this.outer = outer;
            this.rows = rows;
        }

        @NonNull
        @Override
        public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every holder is made as a SuggestionHolder with no item, which is what lets onClick
            // cast itself to SuggestionHolder for the TaggedCallback.
            return new SuggestionsAdapter.SuggestionHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false), null);
        }

        @Override
        public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
            Object row = rows.get(position);
            // A non-Item row, such as a bare Product, is wrapped so that bind always sees an Item.
            holder.bind(row instanceof Item ? (Item) row : new Item(row));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        public static class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ProductListAdapter parent;
            /**
             * Set by bind; it is null until the first bind, and taps are ignored until then.
             */
            public Item item;
            final TextView title;
            final TextView detail;

            public ProductHolder(ProductListAdapter parent, View view) {
                super(view);
                this.parent = parent;
                title = view.findViewById(R.id.search_row_title);
                detail = view.findViewById(R.id.search_row_detail);
                view.setOnClickListener(this);
            }

            void bind(Item item) {
                this.item = item;
                if (item.value instanceof Product) {
                    Product product = (Product) item.value;
                    title.setText(product.title);
                    // A null price shows an empty detail; otherwise a price of 12.5 is passed as
                    // "12.5" with the shop's currency to formatPrice.
                    detail.setText(product.price != null ? AppUtils.formatPrice(String.valueOf(product.price), BelritoApplication.instance.getShopSettings().currency) : "");
                } else {
                    title.setText(String.valueOf(item.value));
                    detail.setText("");
                }
            }

            @Override
            public void onClick(View view) {
                if (item == null) {
                    return;
                }
                if (item.value instanceof Product) {
                    // The dialog is handed to the TaggedCallback together with this holder; it is
                    // not closed here.
                    AlertDialog dialog = AppUtils.createProgressDialog(parent.outer.safeContext());
                    dialog.show();
                    ProductLoader.fetchProductById(((Product) item.value).id, new TaggedCallback((SuggestionsAdapter.SuggestionHolder) this, dialog));
                    return;
                }
                // The search field is looked up by id in the host activity; with no activity, or a
                // view that is not a SearchView, the tap does nothing.
                View searchView = parent.outer.getActivity() != null ? parent.outer.getActivity().findViewById(R.id.search_view) : null;
                // setQuery with submit set to true also submits the query, as if the user had
                // pressed enter.
                if (searchView instanceof SearchView) {
                    ((SearchView) searchView).setQuery(String.valueOf(item.value), true);
                }
            }
        }
    }

    /** The suggestion rows: search texts and products. */
    public static class SuggestionsAdapter extends ProductListAdapter {
        /**
         * Narrows the rows to Items; this is the adapter the fragment itself uses.
         */
        public SuggestionsAdapter(SearchRecentAndPopularFragments outer, List<Item> rows) {
            super(outer, rows);
        }

        public static class SuggestionHolder extends ProductHolder {
            SuggestionHolder(ProductListAdapter parent, View view, Item item) {
                super(parent, view);
                // Lets the creator preset the row before bind; onCreateViewHolder passes null.
                this.item = item;
            }
        }
    }
}
