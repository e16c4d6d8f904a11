// Stand-in for the Places SDK's FetchPlaceRequest: a place id, the fields wanted and the session.
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    /**
     * Public fields stand in for the SDK's getters getPlaceId, getPlaceFields and getSessionToken.
     */
    public final String placeId;
    public final List<Place.Field> fields;
    public final AutocompleteSessionToken sessionToken;

    private FetchPlaceRequest(String placeId, List<Place.Field> fields, AutocompleteSessionToken sessionToken) {
        this.placeId = placeId;
        this.fields = fields;
        this.sessionToken = sessionToken;
    }

    public static Builder builder(String placeId, List<Place.Field> fields) {
        return new Builder(placeId, fields);
    }

    public static final class Builder {
        private final String placeId;
        private final List<Place.Field> fields;
        private AutocompleteSessionToken sessionToken;

        Builder(String placeId, List<Place.Field> fields) {
            this.placeId = placeId;
            this.fields = fields;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId, fields, sessionToken);
        }
    }
}
