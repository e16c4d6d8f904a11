package com.google.firebase.encoders;

/**
 * Stand-in for the Firebase encoders' error (not served): a value could not be encoded.
 */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
