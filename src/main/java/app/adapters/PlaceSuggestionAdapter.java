/*
 * A dropdown adapter over the place predictions, drawn with the platform's one-line dropdown row.
 * getView keeps the row ArrayAdapter builds and puts a fresh click listener on it that knows the
 * adapter, the list and the row's position.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.dispatch.TaggedCallback;
import app.handlers.ShippingClickListener;
import app.model.PlacePrediction;

/**
 * The address suggestions under the shipping form's address field; a tap on a row fills the form
 * from the place (ShippingClickListener mode 1). callback holds the shipping form (first) and its
 * places client (second).
 */
public class PlaceSuggestionAdapter extends ArrayAdapter<PlacePrediction> {
    public final TaggedCallback callback;
    public final ArrayList<PlacePrediction> places;

    public PlaceSuggestionAdapter(Context context, ArrayList<PlacePrediction> places, TaggedCallback callback) {
        super(context, android.R.layout.simple_dropdown_item_1line, places);
        // The same list goes to the superclass and to this field, so the listener reads the rows
        // the adapter draws.
        this.places = places;
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The listener is set on every bind, because a recycled row would otherwise keep an
        // earlier position.
        row.setOnClickListener(new ShippingClickListener(this, places, position));
        return row;
    }
}
