package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph request error: holds the exception that describes it.
 */
public final class FacebookRequestError {
    /** The error as an exception. */
    public final FacebookException o;

    public FacebookRequestError(FacebookException exception) {
        this.o = exception;
    }
}
