// Stand-in for the Places SDK's PlacesClient (its server cannot be reached here): answers address
// predictions and place details from the place list in stubs/data/places.json (the path can be set
// with the system property places.data). A place matches when every word typed starts one of the
// words of its address; a lookup of an unknown id fails with status 9011 (not found).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlacesClient {

    private List<Place> places;

    private List<Place> places() {
        if (places == null) {
            places = new ArrayList<>();
            try {
                String json = new String(Files.readAllBytes(Paths.get(System.getProperty("places.data", "stubs/data/places.json"))), StandardCharsets.UTF_8);
                JSONArray array = new JSONObject(json).getJSONArray("places");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    List<AddressComponent> components = new ArrayList<>();
                    JSONArray parts = item.getJSONArray("components");
                    for (int j = 0; j < parts.length(); j++) {
                        JSONObject part = parts.getJSONObject(j);
                        List<String> types = new ArrayList<>();
                        JSONArray typeArray = part.getJSONArray("types");
                        for (int k = 0; k < typeArray.length(); k++) {
                            types.add(typeArray.getString(k));
                        }
                        components.add(new AddressComponent(part.getString("name"), part.optString("shortName", part.getString("name")), types));
                    }
                    places.add(new Place(item.getString("id"), item.optString("name"), item.getString("address"), new AddressComponents(components)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("place list not readable", e);
            }
        }
        return places;
    }

    private static String country(Place place) {
        for (AddressComponent component : place.getAddressComponents().asList()) {
            if (component.getTypes().contains("country")) {
                return component.getShortName();
            }
        }
        return null;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        String query = request.query == null ? "" : request.query.trim().toLowerCase(Locale.ROOT);
        if (!query.isEmpty()) {
            for (Place place : places()) {
                // Countries are matched against the short name of the place's component typed
                // country, so when a country list is set, a place without such a component is
                // always skipped; the SDK applies this filter on its server.
                if (request.countries != null && !request.countries.isEmpty() && !request.countries.contains(country(place))) {
                    continue;
                }
                String[] words = place.getAddress().toLowerCase(Locale.ROOT).split("[\\s,]+");
                boolean all = true;
                for (String typed : query.split("[\\s,]+")) {
                    boolean found = false;
                    for (String word : words) {
                        if (word.startsWith(typed)) {
                            found = true;
                            break;
                        }
                    }
                    all &= found;
                }
                if (all) {
                    predictions.add(new AutocompletePrediction(place.getId(), place.getAddress()));
                }
            }
        }
        return Task.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places()) {
            if (place.getId().equals(request.placeId)) {
                // A null field list returns everything; otherwise only the address components are
                // dropped when they are not asked for, and id, name and address always come back,
                // whereas the SDK fills in just the requested fields.
                boolean components = request.fields == null || request.fields.contains(Place.Field.ADDRESS_COMPONENTS);
                return Task.forResult(new FetchPlaceResponse(new Place(place.getId(), place.getName(), place.getAddress(), components ? place.getAddressComponents() : null)));
            }
        }
        return Task.forException(new ApiException(9011, "NOT_FOUND: " + request.placeId));
    }
}
