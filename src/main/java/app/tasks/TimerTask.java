/*
 * Timer callback for UrlMatcher: it clears the stored scheduled flush, then flushes with reason
 * TIMER unless the flush mode is EXPLICIT_ONLY.
 */
package app.tasks;

import crash.CrashGuard;

public final class TimerTask implements Runnable {

  public static final TimerTask INSTANCE = new TimerTask();

  @Override
  public final void run() {
    UrlMatcher urlMatcher = UrlMatcher.INSTANCE;
    if (CrashGuard.isDisabled(UrlMatcher.class)) {
      return;
    }
    try {
      // Cleared first, even when the mode check below skips the flush.
      UrlMatcher.scheduledFlush = null;
      if (EventSettings.current.getFlushMode() != EventLogger.FlushMode.EXPLICIT_ONLY) {
        UrlMatcher.flush(FlushReason.TIMER);
      }
    } catch (Throwable th) {
      CrashGuard.handle(th, UrlMatcher.class);
    }
  }
}
