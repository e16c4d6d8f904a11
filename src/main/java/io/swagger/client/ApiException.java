/*
 * Exception for failed backend calls that keeps the HTTP status, response headers and body text
 * when a response arrived.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Error of a backend call: the HTTP status (0 when no answer came), the answer's headers and body.
 */
public class ApiException extends Exception {
    /**
     * Stays 0 for the throwable and message constructors, which are used when no response arrived.
     */
    private int code = 0;
    /**
     * Null unless the four-argument constructor supplied headers.
     */
    private Map<String, List<String>> responseHeaders = null;
    /**
     * Null unless the four-argument constructor supplied the body text.
     */
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    /**
     * The message is the HTTP reason phrase that send passes in.
     */
    public ApiException(int code, String message, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
