/*
 * Immutable pair of suggestion text and place id. Anything that renders items with toString shows
 * the description.
 */
package app.model;

/** One address suggestion of the place autocomplete: its text and the place it stands for. */
public class PlacePrediction {
    public final String description;
    public final String placeId;

    public PlacePrediction(String description, String placeId) {
        this.description = description;
        this.placeId = placeId;
    }

    @Override
    public String toString() {
        return description;
    }
}
