// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package app.callbacks;

import transport.TransportTarget;

public class UploadScheduler {
    public Scheduler scheduler = new Scheduler();

    /** Schedules nothing: no upload ever runs. */
    public static class Scheduler {
        public void schedule(TransportTarget target, int attempt) {
        }
    }
}
