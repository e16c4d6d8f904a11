// Stand-in for the Places SDK's AutocompletePrediction: a place that matches the typed text.
package com.google.android.libraries.places.api.model;

public final class AutocompletePrediction {
    private final String placeId;
    private final String fullText;

    public AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /**
     * The style is ignored here; the Places SDK applies it to the matched parts of the text.
     */
    public String getFullText(Object matchStyle) {
        return fullText;
    }
}
