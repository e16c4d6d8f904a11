/*
 * Stateless filter shared through INSTANCE. Passing it to RequestQueue.cancelAll cancels every
 * request in that queue.
 */
package requests;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Volley request filter of the Searchspring search: it matches every request, so that cancelling
 * with it drops all pending search requests before a new one is sent.
 */
public final class SearchCancelFilter implements RequestQueue.RequestFilter {
    public static final SearchCancelFilter INSTANCE = new SearchCancelFilter();

    @Override
    public boolean apply(Request<?> request) {
        // The request is never inspected, so every request in the queue qualifies.
        return true;
    }
}
