/*
 * One click handler shared by three kinds of rows; the constructor used fixes the mode and the
 * types held in owner and item. For a shipping rate it marks the row's check icon, stores the rate
 * at that position as the activity's selected rate and redraws the list. For a place suggestion it
 * fills the address field, clears city and postal code, and fetches the place's address components
 * from the Places SDK, passing them to ShippingPlaceListener. For a showcase product it hands the
 * product and position to AppUtils.handleProductClick.
 */
package app.handlers;

import android.view.View;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ShowcaseActions;

import app.adapters.PlaceSuggestionAdapter;
import app.callbacks2.ShippingPlaceListener;
import app.data.LocalizationHandler;
import app.dispatch.TaggedCallback;
import app.model.PlacePrediction;
import app.model.Product;
import com.belrito.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ShippingClickListener implements View.OnClickListener {
    // 0: shipping rate row, 1: place suggestion row, 2: showcase product
    public final int mode;
    /**
     * The adapter or handler that created the listener. Its concrete type depends on mode, and
     * onClick casts it back without a check.
     */
    public final Object owner;
    /**
     * The view holder, the prediction list or the product, again typed by mode.
     */
    public final Object item;
    /**
     * Row position captured when the listener was built. Modes 0 and 1 use it as a list index, so
     * a list that shrank since then makes get throw IndexOutOfBoundsException.
     */
    public final int position;

    public ShippingClickListener(CommonSelectShippingActivity.ShippingRateAdapter shippingRateAdapter, CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder shippingRateViewHolder, int position) {
        this.mode = 0;
        this.owner = shippingRateAdapter;
        this.item = shippingRateViewHolder;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        if (mode == 0) {
            CommonSelectShippingActivity.ShippingRateAdapter shippingRateAdapter = (CommonSelectShippingActivity.ShippingRateAdapter) this.owner;
            CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder shippingRateViewHolder = (CommonSelectShippingActivity.ShippingRateAdapter.ShippingRateViewHolder) this.item;
            int position = this.position;
            // The clicked holder's icon is set at once, then notifyDataSetChanged makes the
            // adapter rebind its rows against the new selectedRate.
            shippingRateViewHolder.checkIcon.setImageDrawable(shippingRateAdapter.activity.getResources().getDrawable(R.drawable.selected));
            shippingRateAdapter.activity.selectedRate = shippingRateAdapter.rates.get(position);
            shippingRateAdapter.notifyDataSetChanged();
        } else if (mode == 1) {
            PlaceSuggestionAdapter suggestionAdapter = (PlaceSuggestionAdapter) this.owner;
            ArrayList<PlacePrediction> places = (ArrayList) this.item;
            int position = this.position;
            TaggedCallback taggedCallback = suggestionAdapter.callback;
            PlacePrediction prediction = places.get(position);
            // The adapter's TaggedCallback carries the fragment in first and the PlacesClient in
            // second. Both are cast without checks.
            CommonShippingFragment shippingFragment = (CommonShippingFragment) taggedCallback.first;
            PlacesClient placesClient = (PlacesClient) taggedCallback.second;
            AppUtils.hideKeyboard(shippingFragment.getActivity());
            shippingFragment.addressInput.setText(prediction.description);
            shippingFragment.addressInput.dismissDropDown();
            // City and postal code are emptied before the fetch and stay empty unless the success
            // listener fills them.
            shippingFragment.cityInput.setText("");
            shippingFragment.postalCodeInput.setText("");
            // Only ADDRESS_COMPONENTS is requested, so the fetched Place carries just that field.
            List<Place.Field> fields = Collections.singletonList(Place.Field.ADDRESS_COMPONENTS);
            String placeId = prediction.placeId;
            // A null place id fails here with NullPointerException, before any request is made.
            Objects.requireNonNull(placeId);
            // The application's shared places session token is attached to the request. Success
            // goes to ShippingPlaceListener in mode 1, and failure goes to
            // LocalizationHandler.TYPE_3.
            placesClient.fetchPlace(FetchPlaceRequest.builder(placeId, fields).setSessionToken(BelritoApplication.instance.placesSessionToken).build()).addOnSuccessListener(new ShippingPlaceListener(shippingFragment, 1)).addOnFailureListener(LocalizationHandler.TYPE_3);
        } else {
            ShowcaseActions.ProductClickHandler clickHandler = (ShowcaseActions.ProductClickHandler) this.owner;
            Product product = (Product) this.item;
            int position = this.position;
            // A new one-element String array is passed along with the host, the product and the
            // position.
            String[] selection = {""};
            AppUtils.handleProductClick(clickHandler.host, product, position, selection);
        }
    }

    public ShippingClickListener(ShowcaseActions.ProductClickHandler clickHandler, Product product, int position) {
        this.mode = 2;
        this.owner = clickHandler;
        this.item = product;
        this.position = position;
    }

    public ShippingClickListener(PlaceSuggestionAdapter suggestionAdapter, ArrayList places, int position) {
        this.mode = 1;
        this.owner = suggestionAdapter;
        this.item = places;
        this.position = position;
    }
}
