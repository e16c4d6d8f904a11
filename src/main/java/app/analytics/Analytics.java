/*
 * Holds the SDK's shared components as one process-wide instance and exposes them through static
 * accessors that all require that instance to be set first. The constructor opens a private
 * SharedPreferences file, builds the sender, event builder and a shared handler list, and wires
 * them into the tracker, session reporter, message handler and in-app notification handler.
 * getTracker sends a session start event before handing out the tracker, and also a
 * new-installation event when that flag is set. setVisitorId stores a changed visitor id,
 * refreshes the session and notifies each registered listener.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.config.TriggerEvent;

import app.core.EventBuilder;

import app.device.DeviceInfo;
import app.device.EventSender;
import app.device.NotificationHelper;
import app.device.PayloadFormatter;

import app.encoding.ValueEncoder;

import app.messaging.MessageHandler;

import app.network.RequestExecutor;

import app.reporting.ErrorLogger;
import app.reporting.SessionReporter;

import app.session.ListenerRegistry;
import app.session.SdkPreferences;
import app.session.SessionContext;
import app.session.SessionListener;
import app.session.SessionState;

import app.support.ValueHolder;

import app.tracking.EventTracker;

import io.relevantbox.android.event.inappnotification.InAppNotificationProcessorHandler;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class Analytics {

    /**
     * Read by every static accessor through getInstance, which throws while this is still null.
     */
    public static Analytics instance;

    public SdkPreferences preferences;
    public SessionContext session;
    public EventSender transport;
    public EventBuilder requestBuilder;
    public SessionReporter sessionBuilder;
    public EventTracker tracker;
    public MessageHandler messageHandler;
    public DeviceInfo deviceInfo;
    public InAppNotificationProcessorHandler notificationHandler;
    public ListenerRegistry inAppRegistry;

    public Analytics(Context context, EventTracker configuration) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("RB_PREFS", Context.MODE_PRIVATE);
        this.preferences = new SdkPreferences(sharedPreferences);
        this.session = new SessionContext();
        this.transport = new EventSender(new RequestExecutor(1), (String) configuration.sdkKey,
                (String) configuration.collectorUrl, (String) configuration.apiUrl);
        this.requestBuilder = new EventBuilder(new ValueEncoder(1), new PayloadFormatter());
        // The same holder is passed to the tracker and is only added to below, after the tracker
        // is built; its value is used as a List of handlers.
        ValueHolder handlerList = new ValueHolder(8);

        this.tracker =
                new EventTracker(preferences, session, transport, requestBuilder,
                        handlerList);

        deviceInfo = new DeviceInfo(context);
        this.sessionBuilder =
                new SessionReporter(preferences, session, transport, requestBuilder,
                        deviceInfo);
        this.messageHandler = new MessageHandler(tracker);
        this.notificationHandler = new InAppNotificationProcessorHandler(tracker, preferences,
                session, transport, new NotificationHelper(), configuration);
        inAppRegistry = new ListenerRegistry();

        // The in-app notification handler joins the handler list only when the configured trigger
        // is the page view event; with any other trigger it is created but never added.
        if ((TriggerEvent) configuration.inAppTrigger == TriggerEvent.PageViewEvent) ((List) handlerList.value).add(notificationHandler);
    }

    /**
     * Returns the message handler
     *
     * @return Message handler
     */
    public static MessageHandler getMessageHandler() {
        return getInstance().messageHandler;
    }

    /**
     * Returns the tracker.
     * On the first call the session start event is sent, followed by the
     * new installation event if this is a new installation.
     *
     * @return Tracker
     */
    public static EventTracker getTracker() {
        // The start sequence runs whenever the state is not SESSION_STARTED; once the state is set
        // below, later calls go straight to returning the tracker.
        SessionContext currentSession = getInstance().session;
        if (currentSession.state != SessionState.SESSION_STARTED) {
            SessionReporter reporter = getInstance().sessionBuilder;
            try {
                // The session start event uses code "SS" with the persistent id and current
                // session id, and the steps below fill its header and body with SDK, OS, device,
                // operator, app, time zone, screen and language fields.
                EventBuilder event = EventBuilder.create("SS", ((SdkPreferences) reporter.preferences).persistentId,
                        ((SessionContext) reporter.session).getSessionId());
                ((Map) event.header).put("sv", "3.2.7");
                event.putVisitorId(((SessionContext) reporter.session).visitorId);
                ((Map) event.body).put("os", "Android");
                String osVersion = Build.VERSION.RELEASE;
                ((Map) event.body).put("osv", osVersion == null ? "UNKNOWN" : osVersion);
                String manufacturer = Build.MANUFACTURER;
                ((Map) event.body).put("mn", manufacturer == null ? "UNKNOWN" : manufacturer);
                String brand = Build.BRAND;
                ((Map) event.body).put("br", brand == null ? "UNKNOWN" : brand);
                String model = Build.MODEL;
                ((Map) event.body).put("md", model == null ? "UNKNOWN" : model);
                Context deviceContext = ((DeviceInfo) reporter.deviceInfo).context;
                // Any exception here, such as from a missing telephony service, goes to the outer
                // handler, so the rest of the start event is not built or sent.
                String operatorName = ((TelephonyManager) deviceContext.getSystemService(Context.TELEPHONY_SERVICE))
                        .getNetworkOperatorName();
                ((Map) event.body).put("op", operatorName);
                String appVersion = null;
                // A failed package lookup leaves av as null instead of aborting the start event.
                try {
                    appVersion = deviceContext.getPackageManager()
                            .getPackageInfo(deviceContext.getPackageName(), 0).versionName;
                } catch (Exception ignored) {
                    // the app version stays null
                }
                ((Map) event.body).put("av", appVersion);
                // The raw offset ignores daylight saving, and converting milliseconds to hours
                // truncates, so +5:30 (19,800,000 ms) becomes "5" and -3:30 becomes "-3".
                int rawOffset = new GregorianCalendar().getTimeZone().getRawOffset();
                ((Map) event.body).put("zn", Long.toString(TimeUnit.HOURS.convert(rawOffset, TimeUnit.MILLISECONDS)));
                Integer screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                ((Map) event.body).put("sw", screenWidth);
                Integer screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                ((Map) event.body).put("sh", screenHeight);
                ((Map) event.body).put("ln", Locale.getDefault().getDisplayLanguage());
                // Session extra parameters are added after all built-in fields are in place.
                event.addParameters(((SessionContext) reporter.session).extraParameters);
                Map<String, Object> payload = event.toMap();
                String serialized = ((EventBuilder) reporter.requestBuilder).serialize(payload);
                ((EventSender) reporter.transport).send(serialized);
            } catch (Exception ex) {
                ErrorLogger.log(ex, android.support.v4.media.e_2.a("Session start error: "), "RB");
            }
            // Set after the attempt whether or not sending succeeded, so a start event that failed
            // is not retried on later calls.
            currentSession.state = SessionState.SESSION_STARTED;
            // The new-installation event is only sent on the call that starts the session, and
            // clearing the flag afterwards keeps it from being sent again through this path.
            if (getInstance().preferences.newInstallation) {
                SessionReporter installReporter = getInstance().sessionBuilder;
                try {
                    EventBuilder event = EventBuilder.create("NI",
                            ((SdkPreferences) installReporter.preferences).persistentId,
                            ((SessionContext) installReporter.session).getSessionId());
                    event.putVisitorId(((SessionContext) installReporter.session).visitorId);
                    Map<String, Object> payload = event.toMap();
                    String serialized = ((EventBuilder) installReporter.requestBuilder).serialize(payload);
                    ((EventSender) installReporter.transport).send(serialized);
                } catch (Exception ex) {
                    ErrorLogger.log(ex, android.support.v4.media.e_2.a("New Installation error: "), "RB");
                }
                getInstance().preferences.newInstallation = false;
            }
        }

        return getInstance().tracker;
    }

    /**
     * Returns the instance of the analytics
     *
     * @return Analytics
     */
    public static Analytics getInstance() {
        // Every static accessor passes through this check, so any of them called before the
        // instance is set throws IllegalStateException.
        if (instance == null) {
            throw new IllegalStateException(
                    "Xennio.configure(Context context, String sdkKey, String collectorUrl) " +
                            "must be called before getting instance");
        }
        return instance;
    }

    /**
     * Sets the visitorId parameter
     *
     * @param visitorId String visitorId
     */
    public static void setVisitorId(String visitorId) {
        final Analytics instance = getInstance();

        // Null, empty and unchanged ids are ignored, so listeners hear only real changes; setting
        // "a" twice in a row notifies them once.
        if (visitorId != null && !"".equals(visitorId) && !visitorId.equals(instance.session.visitorId)) {
            instance.session.visitorId = visitorId;
            // The refresh runs after the new id is stored and before any listener is notified.
            instance.session.refresh();
            // Each value in the registry map is notified; the map keys are not used.
            for (Object entry : instance.inAppRegistry.listeners.entrySet()) {
                ((SessionListener) ((Map.Entry) entry).getValue()).onVisitorChanged();
            }
        }
    }

    public static ListenerRegistry getInAppRegistry() {
        return getInstance().inAppRegistry;
    }
}
