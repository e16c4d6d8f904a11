// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package syncguard;

public class SyncGuard extends sync.SyncGuard {
    public interface CriticalSection extends sync.SyncGuard.CriticalSection {
    }
}
