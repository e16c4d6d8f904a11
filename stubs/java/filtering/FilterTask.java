// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package filtering;

public final class FilterTask implements Runnable {
    public static final FilterTask INSTANCE = new FilterTask();

    /** No events are collected here, so there is nothing to filter. */
    @Override
    public void run() {
    }
}
