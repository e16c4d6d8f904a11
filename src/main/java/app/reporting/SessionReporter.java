/*
 * Bundles the five parts that session reporting works with, in final fields set once by the
 * constructor. The class has no logic of its own.
 */
package app.reporting;

import app.core.EventBuilder;
import app.device.DeviceInfo;
import app.device.EventSender;
import app.session.SdkPreferences;
import app.session.SessionContext;

/** What the analytics session events (start, new installation) are built from and sent through. */
public class SessionReporter {
    public final SdkPreferences preferences;
    public final SessionContext session;
    public final EventSender transport;
    public final EventBuilder requestBuilder;
    public final DeviceInfo deviceInfo;

    /**
     * None of the arguments is checked for null here. Each one is stored as given and cannot be
     * replaced later.
     */
    public SessionReporter(SdkPreferences preferences, SessionContext session, EventSender transport,
            EventBuilder requestBuilder, DeviceInfo deviceInfo) {
        this.preferences = preferences;
        this.session = session;
        this.transport = transport;
        this.requestBuilder = requestBuilder;
        this.deviceInfo = deviceInfo;
    }
}
