// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.shop.util;

import java.net.URL;

public class TransportBackend {
    public int readTimeout = 40000;
    public Object dataEncoder;

    public static class HttpRequest {
        public URL url;
        public String apiKey;
        public Object requestBody;
    }

    public static class HttpResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
