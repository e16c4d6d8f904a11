// Stand-in for the social SDK's deferred app link data as the app names it. Nothing installs
// the app through a link here, so no deferred link is ever found.
package app.applinks;

public final class DeferredAppLinks {
    public static int flags;

    private DeferredAppLinks() {
    }

    /** Hears the deferred app link of this install: null when there is none. */
    public interface CompletionHandler {
        void onDeferredLinkFetched(Object linkData);
    }
}
