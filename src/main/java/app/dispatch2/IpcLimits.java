package app.dispatch2;

import android.os.Binder;
import android.os.IBinder;
import compat.BuildInfo;

/**
 * A {@link Binder} whose class setup queries the suggested maximum IPC size on API 30 and
 * above; the stored value stays 0.
 */
public final class IpcLimits extends Binder {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        if (BuildInfo.sdkInt >= 30) {
            // The returned size is discarded, so DEFAULT_FLAGS is 0 on every API level.
            IBinder.getSuggestedMaxIpcSizeBytes();
        }
    }
}
