// Stand-in for a Firebase components internal (the library is not used here): only the members the merged classes call.
package app.task;

import java.util.HashSet;
import java.util.Set;

public class DeferredList {
    /** Null until the values are resolved; deferreds wait in pending until then. */
    public Set<Object> values;
    public final Set<app.inject.Deferred> pending = new HashSet<>();
}
