// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package sync;

public class SyncGuard {
    public interface CriticalSection {
        Object execute();
    }

    public interface Section extends CriticalSection {
    }

    /**
     * Runs the section directly, unlike data-transport's guard, which runs it inside a database
     * transaction.
     */
    public Object runCriticalSection(CriticalSection section) {
        return section.execute();
    }
}
