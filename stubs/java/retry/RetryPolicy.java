// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package retry;

import java.io.IOException;

public final class RetryPolicy {
    public interface Attempt {
        Object sendRequest(Object request) throws IOException;
    }
}
