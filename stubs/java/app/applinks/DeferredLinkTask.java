// Stand-in for the social SDK's deferred app link fetch as the app names it: there is no
// service to ask, so the handler hears that this install came through no link.
package app.applinks;

import android.content.Context;

public final class DeferredLinkTask implements Runnable {
    public final Context context;
    public final String applicationId;
    public final DeferredAppLinks.CompletionHandler handler;

    public DeferredLinkTask(Context context, String applicationId, DeferredAppLinks.CompletionHandler handler) {
        this.context = context;
        this.applicationId = applicationId;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onDeferredLinkFetched(null);
    }
}
