/*
 * Reports whether a request's full URL string equals one of the given URLs exactly; a prefix or
 * partial match returns false.
 */
package app.handlers;

import android.webkit.WebResourceRequest;

import java.util.ArrayList;

public final class UrlListMatcher {

    public static boolean matchesUrlList(WebResourceRequest request, ArrayList returnToUrls) {
        String url = request.getUrl().toString();
        return returnToUrls.contains(url);
    }
}
