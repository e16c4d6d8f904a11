package com.facebook;

import social.GraphResult;

/**
 * Stand-in for the Facebook SDK's Graph request. No Graph request is sent in this build (the
 * user is never signed in to Facebook); only the callback type is here.
 */
public final class GraphRequest {
    private GraphRequest() {
    }

    /** Receives the result of a Graph request. */
    public interface b_2 {
        void b(GraphResult result);
    }
}
