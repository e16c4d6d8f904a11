// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package app.callbacks;

import matching.UrlMatcher;

public class Uploader {
    public data.EventStore store = new data.EventStore();
    public Scheduler scheduler = new Scheduler();
    public Clock clock = new Clock();

    /** Schedules nothing: no upload ever runs. */
    public static class Scheduler {
        public void scheduleWithBackoff(UrlMatcher backend, int attempt) {
        }

        public void schedule(UrlMatcher backend, int attempt, boolean force) {
        }
    }

    public static class Clock {
        public long now() {
            return System.currentTimeMillis();
        }
    }
}
