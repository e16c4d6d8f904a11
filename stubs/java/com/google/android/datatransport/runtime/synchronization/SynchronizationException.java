package com.google.android.datatransport.runtime.synchronization;

/**
 * Stand-in for the Google data transport store's error (not served): the event store could not be
 * opened or locked in time.
 */
public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
