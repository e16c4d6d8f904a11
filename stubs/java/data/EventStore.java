// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package data;

import matching.UrlMatcher;

public class EventStore {
    public void recordFailure(Iterable<?> events) {
    }

    public void removeEvents(Iterable<?> events) {
    }

    public void setNextCallTime(UrlMatcher backend, long timeMillis) {
    }

    /** Nothing is kept, so nothing is pending. */
    public boolean hasPendingEvents(UrlMatcher backend) {
        return false;
    }
}
