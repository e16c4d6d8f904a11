/*
 * Reads the facet JSON from the "facet" argument, gets its key from CommonFiltersActivity.facetKey
 * and shows its "values" array in a RecyclerView. refresh copies the host's selected filters with
 * this key into selectedValues, taps toggle entries there, and onPause replaces the host's filters
 * of this key with one FilterOption per chosen value. Subclasses change only backListener,
 * clearListener, singleChoice and filterType. The host activity must be a CommonFiltersActivity,
 * because refresh and onPause cast to it.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.callback.ViewClickHandler;
import search.FilterOption;

/**
 * A list facet of the filters screen (the "facet" argument): its values with their counts, any
 * number of them chosen. The choice is written to the screen's selected filters when the fragment
 * is left; clear empties it.
 */
public class FilterListTypeFragment extends Fragment {
    /**
     * Holds strings as produced by valueOf, in the order they were tapped; the toggle never adds
     * the same string twice.
     */
    public final ArrayList<String> selectedValues = new ArrayList<>();
    public RecyclerView recyclerView;
    protected JSONObject facet;
    protected String key;
    /**
     * Cleared before it is refilled, so a recreated view does not append a second copy of the
     * values.
     */
    protected final ArrayList<JSONObject> values = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_values, container, false);
        try {
            facet = new JSONObject(requireArguments().getString("facet"));
        } catch (Exception e) {
            facet = new JSONObject();
        }
        key = CommonFiltersActivity.facetKey(facet);
        JSONArray list = facet.optJSONArray("values");
        values.clear();
        // Skipped entirely when the facet has no "values" array.
        for (int i = 0; list != null && i < list.length(); i++) {
            values.add(list.optJSONObject(i));
        }
        ((TextView) view.findViewById(R.id.filter_title)).setText(facet.optString("label", key));
        recyclerView = view.findViewById(R.id.filter_values);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ValueAdapter());
        view.findViewById(R.id.filter_back).setOnClickListener(backListener());
        view.findViewById(R.id.filter_clear).setOnClickListener(clearListener());
        // Runs after recyclerView is set, so the loaded choice is drawn at once.
        refresh();
        return view;
    }

    protected View.OnClickListener backListener() {
        return v -> requireActivity().onBackPressed();
    }

    protected View.OnClickListener clearListener() {
        // By default, clear is handed to a ViewClickHandler holding this fragment.
        return new ViewClickHandler(this);
    }

    /** Only one value may be chosen. */
    protected boolean singleChoice() {
        return false;
    }

    /** The type the chosen filters carry to the search request. */
    protected String filterType() {
        // Null when the facet has no "type"; the saved FilterOptions then carry a null type.
        return facet.optString("type", null);
    }

    /** Takes the screen's selected filters of this facet as the shown choice. */
    public void refresh() {
        selectedValues.clear();
        for (FilterOption filter : filtersActivity().selectedFilters) {
            if (key.equals(filter.key)) {
                selectedValues.add(filter.value);
            }
        }
        // refresh may run before the view exists; it then only updates selectedValues.
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing every entry with this key and then adding the current choice makes pausing a
        // full replace. For example, size:S and size:M with choice [L] become only size:L, and an
        // empty choice leaves no filter for this key.
        Iterator<FilterOption> iterator = filtersActivity().selectedFilters.iterator();
        while (iterator.hasNext()) {
            if (key.equals(iterator.next().key)) {
                iterator.remove();
            }
        }
        for (String value : selectedValues) {
            filtersActivity().selectedFilters.add(new FilterOption(key, value, filterType()));
        }
    }

    protected CommonFiltersActivity filtersActivity() {
        return (CommonFiltersActivity) requireActivity();
    }

    static String valueOf(JSONObject value) {
        // Prefers "value" and falls back to "key"; for example {"key":"red","label":"Red"} gives
        // "red". The result is both the stored filter value and the label used when there is none.
        return value.has("value") ? value.optString("value") : value.optString("key");
    }

    private final class ValueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            JSONObject value = values.get(position);
            String text = valueOf(value);
            boolean chosen = selectedValues.contains(text);
            TextView title = holder.itemView.findViewById(R.id.search_row_title);
            // Chosen rows get a check-mark prefix and a different text colour; the label falls
            // back to the value string.
            title.setText((chosen ? "\u2713 " : "") + value.optString("label", text));
            title.setTextColor(chosen ? 0xFF1565C0 : 0xFF212121);
            ((TextView) holder.itemView.findViewById(R.id.search_row_detail)).setText(value.has("count") ? value.optString("count") : "");
            holder.itemView.setOnClickListener(v -> {
                // Tapping a chosen value unchooses it. Otherwise, in single-choice mode, the rest
                // are dropped first, so [A] becomes [B] after a tap on B.
                if (selectedValues.contains(text)) {
                    selectedValues.remove(text);
                } else {
                    if (singleChoice()) {
                        selectedValues.clear();
                    }
                    selectedValues.add(text);
                }
                // The whole list is redrawn because single choice can unchoose a row other than
                // the one tapped.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return values.size();
        }
    }
}
