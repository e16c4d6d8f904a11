/*
 * Reports whether a request's URL contains the fragment anywhere, so "order" also matches
 * ".../orders/5".
 */
package app.handlers;

import android.webkit.WebResourceRequest;

public final class UrlMatcher {

    public static boolean matchesUrl(WebResourceRequest request, String fragment) {
        String url = request.getUrl().toString();
        return url.contains(fragment);
    }
}
