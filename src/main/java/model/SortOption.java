/*
 * Wraps one backend sort key string. toString returns the key itself, so a list adapter or string
 * join shows the raw key, for example "NEWEST".
 */
package model;

/**
 * A sort order of the review list, as the backend names it (e.g. "NEWEST"). The start-up stores the
 * list in BelritoApplication.reviewSortOptions (and as JSON for offline starts); the review list
 * sends the key of the chosen one with each page request.
 */
public class SortOption {

    public String key;

    public SortOption(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
