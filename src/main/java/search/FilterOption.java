/*
 * Plain holder of one chosen filter. Being Serializable is what lets it travel as an Intent extra
 * between the two screens.
 */
package search;

import java.io.Serializable;

/**
 * One selected search filter: the service's filter key (field), the chosen value, the facet type
 * ("collection", "review_ratings", ...) and, for ratings, whether only the exact rating counts.
 * Handed between the search screen and the filters screen as an Intent extra.
 */
public class FilterOption implements Serializable {
    public String key;
    public String value;
    public String type;
    /**
     * The constructor leaves this false; it is set separately, for rating filters only.
     */
    public boolean exactRating;

    public FilterOption(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
