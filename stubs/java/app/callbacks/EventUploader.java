// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package app.callbacks;

import android.content.Context;
import transport.TransportTarget;

public class EventUploader extends UploadScheduler {
    public final Context context;
    public sync.SyncGuard guard = new sync.SyncGuard();
    public persistence.EventStore eventStore = new persistence.EventStore();

    public EventUploader(Context context) {
        this.context = context;
    }

    /** Sends nothing. */
    public void upload(TransportTarget target, int attempt) {
    }
}
