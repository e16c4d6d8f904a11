/*
 * Reads the facet from the "facet" argument and maps two seek bars, each running 0 to 100, onto
 * its [low, high] "range". A saved "min:max" filter with this key sets where the bars start. Every
 * move keeps min at or below max and shows both bounds through ActionCallback.setPriceRange.
 * onPause replaces the host's filter of this key, adding one only when the range is narrower than
 * full. The host activity must be a CommonFiltersActivity.
 */
package com.belrito.base.fragment.filters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.CommonFiltersActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import app.callbacks.ActionCallback;
import search.FilterOption;

/**
 * A range facet (price and the like): a lower and an upper bound between the facet's range, shown
 * in the shop currency for prices (ActionCallback kind 16). Sent as "min:max" when the fragment is
 * left.
 */
public class FilterRangeTypeFragment extends Fragment {
    /**
     * Each bar runs from 0 to STEPS, so one step is a hundredth of high minus low.
     */
    private static final int STEPS = 100;

    /**
     * Holds only the key and the type; its value stays null, and the chosen range is built again
     * in onPause.
     */
    public FilterOption filter;
    public TextView minValueText;
    public TextView maxValueText;
    private SeekBar minSeek;
    private SeekBar maxSeek;
    private double low;
    private double high;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_range, container, false);
        JSONObject facet;
        try {
            facet = new JSONObject(requireArguments().getString("facet"));
        } catch (Exception e) {
            facet = new JSONObject();
        }
        filter = new FilterOption(CommonFiltersActivity.facetKey(facet), null, facet.optString("type", null));
        JSONArray range = facet.optJSONArray("range");
        // A missing range gives 0 to 0, and a missing upper end gives high equal to low; for
        // example [10] gives 10 to 10.
        low = range != null ? range.optDouble(0, 0) : 0;
        high = range != null ? range.optDouble(1, low) : low;
        ((TextView) view.findViewById(R.id.filter_title)).setText(facet.optString("label", filter.key));
        minValueText = view.findViewById(R.id.filter_min_value);
        maxValueText = view.findViewById(R.id.filter_max_value);
        minSeek = view.findViewById(R.id.filter_min_seek);
        maxSeek = view.findViewById(R.id.filter_max_seek);
        minSeek.setMax(STEPS);
        maxSeek.setMax(STEPS);
        minSeek.setProgress(0);
        maxSeek.setProgress(STEPS);
        for (FilterOption chosen : filtersActivity().selectedFilters) {
            // Only an entry with this key and a value that splits into exactly two parts moves the
            // bars. For example, with range 0 to 200, "50:150" puts min at 25 and max at 75.
            String[] bounds = filter.key.equals(chosen.key) && chosen.value != null ? chosen.value.split(":") : new String[0];
            // Requiring high > low avoids dividing by zero when the range is a single point.
            if (bounds.length == 2 && high > low) {
                minSeek.setProgress((int) Math.round((Double.parseDouble(bounds[0]) - low) * STEPS / (high - low)));
                maxSeek.setProgress((int) Math.round((Double.parseDouble(bounds[1]) - low) * STEPS / (high - low)));
            }
        }
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // When the bars cross, the other bar is moved to the dragged bar's place so they
                // meet. For example, with max at 30, dragging min to 40 sets max to 40. That set
                // fires this listener again, now with no crossing.
                if (minSeek.getProgress() > maxSeek.getProgress()) {
                    (seekBar == minSeek ? maxSeek : minSeek).setProgress(progress);
                }
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        minSeek.setOnSeekBarChangeListener(listener);
        maxSeek.setOnSeekBarChangeListener(listener);
        view.findViewById(R.id.filter_back).setOnClickListener(v -> requireActivity().onBackPressed());
        showRange();
        return view;
    }

    /** The value at the seek bar's place, whole in between; the ends are the facet's own bounds. */
    private Number bound(SeekBar seekBar) {
        // A linear map from step to value: for range 0 to 250, step 33 gives 82.5. In between, the
        // value is rounded to a whole number (83), while at steps 0 and 100 the exact double is
        // kept, so those print as "0.0" or "250.0".
        double value = low + (high - low) * seekBar.getProgress() / STEPS;
        return seekBar.getProgress() % STEPS == 0 ? (Number) value : Math.round(value);
    }

    private void showRange() {
        // A new ActionCallback on this fragment is made for each update of the two bound texts.
        new ActionCallback(this).setPriceRange(bound(minSeek), bound(maxSeek));
    }

    @Override
    public void onPause() {
        super.onPause();
        Iterator<FilterOption> iterator = filtersActivity().selectedFilters.iterator();
        while (iterator.hasNext()) {
            if (filter.key.equals(iterator.next().key)) {
                iterator.remove();
            }
        }
        // Both bars at the ends means the full range, so no filter is added and the facet stays
        // unset.
        if (minSeek.getProgress() > 0 || maxSeek.getProgress() < STEPS) {
            // Saved as the two printed bounds joined by a colon, for example "0.0:83".
            filtersActivity().selectedFilters.add(new FilterOption(filter.key, bound(minSeek) + ":" + bound(maxSeek), filter.type));
        }
    }

    private CommonFiltersActivity filtersActivity() {
        return (CommonFiltersActivity) requireActivity();
    }
}
