package com.facebook;

/**
 * Stand-in for the Facebook SDK's error type (the SDK is not part of this build): an unchecked
 * exception with a message and an optional cause.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
