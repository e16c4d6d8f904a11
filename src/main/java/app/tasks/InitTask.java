/*
 * Hands the pending collection of UrlMatcher to UrlParamMatcher.persist, then replaces it with a
 * new PendingCollection. Nothing happens while the crash guard has disabled UrlMatcher.
 */
package app.tasks;

import crash.CrashGuard;

public final class InitTask implements Runnable {

  public static final InitTask INSTANCE = new InitTask();

  @Override
  public final void run() {
    UrlMatcher urlMatcher = UrlMatcher.INSTANCE;
    if (CrashGuard.isDisabled(UrlMatcher.class)) {
      return;
    }
    try {
      UrlParamMatcher paramMatcher = UrlParamMatcher.INSTANCE;
      // Persisting comes before the swap, so if persist throws, the old collection stays in place
      // and the guard handles the error.
      UrlParamMatcher.persist(UrlMatcher.pending);
      UrlMatcher.pending = new PendingCollection();
    } catch (Throwable th) {
      CrashGuard.handle(th, UrlMatcher.class);
    }
  }
}
