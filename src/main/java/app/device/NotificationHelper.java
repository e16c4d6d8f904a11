package app.device;

/** What the in-app message handler uses to show a notification; it holds no state. */
public class NotificationHelper {
}
