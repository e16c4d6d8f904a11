/*
 * A plain holder: the Context given to the constructor is kept as is, with no checks.
 */
package app.device;

import android.content.Context;

/** The context the analytics session start event reads the device and app details from. */
public class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }
}
