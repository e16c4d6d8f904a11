/*
 * Fills the shipping form from two sources: a place fetched from the Places API and a country
 * picked in the country code picker. For a place, it first looks for a country part whose short
 * code appears in the shop's shipsToCountries string and selects that country. It then copies
 * city, province and postal code into the fragment's fields. The province field is filled only
 * when the selected country reports provinces. A picker change stores the chosen code and name in
 * the fragment and in CountrySettings.
 */
package app.callbacks2;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.hbb20.CountryCodePicker;
import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Iterator;
import java.util.Objects;

import model.CategoryTranslationCallback;
import model.CountrySettings;

public final class ShippingPlaceListener implements CountryCodePicker.OnCountryChangeListener, OnSuccessListener {
    public final CommonShippingFragment fragment;

    public ShippingPlaceListener(CommonShippingFragment commonShippingFragment, int type) {
        this.fragment = commonShippingFragment;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        CommonShippingFragment commonShippingFragment = this.fragment;
        FetchPlaceResponse fetchPlaceResponse = (FetchPlaceResponse) obj;
        Objects.requireNonNull(commonShippingFragment);
        // Stays null unless a shippable country is found. A null value sends every part in the
        // second loop to the no-province branch.
        CategoryTranslationCallback categoryTranslationCallback = null;
        // Select the place's country if the shop ships there.
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            Iterator<AddressComponent> it = fetchPlaceResponse.getPlace().getAddressComponents().asList().iterator();
            while (it.hasNext()) {
                AddressComponent next = it.next();
                // The match uses String.contains on the comma-separated list, e.g. "DE" is found
                // in "AT,DE,FR". If several country parts match, the last one wins.
                if (next.getTypes().contains("country") && !TextUtils.isEmpty(next.getShortName()) && !TextUtils.isEmpty(BelritoApplication.instance.shipsToCountries) && BelritoApplication.instance.shipsToCountries.contains(next.getShortName())) {
                    commonShippingFragment.countryTextView.setText(next.getName());
                    // The same object is applied to the fragment and kept for its hasProvinces
                    // flag in the second loop.
                    CategoryTranslationCallback categoryTranslationCallback2 = new CategoryTranslationCallback(commonShippingFragment.getContext(), next.getShortName());
                    commonShippingFragment.setSelectedCountry(categoryTranslationCallback2);
                    categoryTranslationCallback = categoryTranslationCallback2;
                }
            }
        }
        // Fill city, province and postal code from the place's address parts.
        if (fetchPlaceResponse.getPlace().getAddressComponents() != null) {
            for (AddressComponent addressComponent : fetchPlaceResponse.getPlace().getAddressComponents().asList()) {
                // With provinces, the locality fills the city and the first-level area fills the
                // province. Both checks are separate, so one part can set both.
                if (categoryTranslationCallback != null && categoryTranslationCallback.hasProvinces) {
                    if (addressComponent.getTypes().contains("locality")) {
                        commonShippingFragment.cityEditText.setText(addressComponent.getName());
                    }
                    if (addressComponent.getTypes().contains("administrative_area_level_1")) {
                        commonShippingFragment.provinceEditText.setText(addressComponent.getName());
                    }
                } else if (addressComponent.getTypes().contains("locality")) {
                    commonShippingFragment.cityEditText.setText(addressComponent.getName());
                } else if (addressComponent.getTypes().contains("administrative_area_level_1") && TextUtils.isEmpty(commonShippingFragment.cityEditText.getText())) {
                    // Because of the else-if, a part tagged both locality and first-level area
                    // only sets the city once; the first-level area is the city only where the
                    // place has no locality (Munich stays Munich, not Bavaria).
                    commonShippingFragment.cityEditText.setText(addressComponent.getName());
                }
                // The postal code is copied whichever branch ran above.
                if (addressComponent.getTypes().contains("postal_code")) {
                    commonShippingFragment.zipEditText.setText(addressComponent.getName());
                }
            }
        }
        // A new token after each fetched place starts a fresh autocomplete session for the next
        // lookup.
        BelritoApplication.instance.placesSessionToken = AutocompleteSessionToken.newInstance();
    }

    @Override // com.hbb20.CountryCodePicker.OnCountryChangeListener
    public final void onCountrySelected() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        commonShippingFragment.setSelectedCountry(new CategoryTranslationCallback(commonShippingFragment.getContext(), commonShippingFragment.countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I")));
        // The code is read and cleaned a second time for the stored fields; it gives the same
        // value as the one passed above.
        String selectedCountryNameCode = commonShippingFragment.countryCodePicker.getSelectedCountryNameCode().replace("\u0130", "I");
        commonShippingFragment.countryCode = selectedCountryNameCode;
        // The static field makes the choice visible outside this fragment as well.
        CountrySettings.selectedCountryCode = selectedCountryNameCode;
        String selectedCountryName = commonShippingFragment.countryCodePicker.getSelectedCountryName();
        commonShippingFragment.countryName = selectedCountryName;
        commonShippingFragment.countryTextView.setText(selectedCountryName);
    }
}
