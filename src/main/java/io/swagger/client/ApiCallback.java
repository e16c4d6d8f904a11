/*
 * Asynchronous callback whose long-named methods forward to short-named ones, so an implementer
 * can override either set. Everything defaults to doing nothing, so unneeded events are ignored.
 */
package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Answer of an asynchronous backend call. The client calls onFailure/onSuccess; the callers
 * implement them either under these names or under the short names a (failure), c (success),
 * b (upload progress) and d (download progress), which the defaults forward to.
 */
public interface ApiCallback<T> {

    /**
     * When an implementer overrides onFailure, a is no longer reached from here.
     */
    default void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        a(e, statusCode, responseHeaders);
    }

    /**
     * Overriding onSuccess likewise skips c.
     */
    default void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        c(result, statusCode, responseHeaders);
    }

    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        b(bytesWritten, contentLength, done);
    }

    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        d(bytesRead, contentLength, done);
    }

    /**
     * Empty by default, so a callback that overrides neither failure method drops errors silently.
     */
    default void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    default void c(T result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    default void b(long bytesWritten, long contentLength, boolean done) {
    }

    default void d(long bytesRead, long contentLength, boolean done) {
    }
}
