/*
 * A request filter that returns true for every request. Handing the shared instance i to cancelAll
 * therefore cancels everything queued, whatever the tag.
 */
package androidx.constraintlayout.core.state;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * The app's merged lambda: a Volley request filter that matches every request, so that
 * cancelling with it drops all pending search requests before a new one is sent.
 */
public final class g_2 implements RequestQueue.RequestFilter {
    public static final g_2 i = new g_2();

    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
