// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package persistence;

import java.util.ArrayList;

public class EventStore {
    /** Nothing is kept, so there is never anything to clean up. */
    public Object cleanUp() {
        return null;
    }

    /** Nothing is kept, so nothing is pending. */
    public Object loadPending(transport.TransportTarget target) {
        return new ArrayList<Object>();
    }
}
