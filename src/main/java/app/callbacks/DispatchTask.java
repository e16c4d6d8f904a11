/*
 * Runs one of two deferred jobs chosen by kind, with the constructor arguments kept in generic
 * fields. Kind 0 cleans the event store under the uploader's SyncGuard, then uploads when a
 * connected network is reported or hands off to a guarded TaggedCallback otherwise; a
 * SynchronizationException reschedules with the next attempt, and the supplied runnable runs in a
 * finally block. Kind 1 logs an initial-data API failure, then retries, posts a failure to the
 * main thread or reports the error, depending on status code and connectivity.
 */
package app.callbacks;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.shop.api.ConfigCallback;
import app.shop.api.ErrorLogger;
import app.shop.api.ProductLoader;
import app.shop.api.ShowcaseLoadRunnable;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.belrito.base.util.AppUtils;

import io.swagger.client.ApiException;

import java.util.Objects;

import persistence.EventStore;

import sync.SyncGuard;

import transport.TransportTarget;

import app.callback.TaggedCallback;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final Object extra;
    /**
     * Attempt number for kind 0, HTTP status code for kind 1.
     */
    public final int attempt;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                EventUploader uploader = (EventUploader) this.target;
                TransportTarget transport = (TransportTarget) this.arg;
                int attemptNumber = this.attempt;
                Runnable runnable = (Runnable) this.extra;
                Objects.requireNonNull(uploader);
                try {
                    SyncGuard guard = uploader.guard;
                    EventStore eventStore = uploader.eventStore;
                    Objects.requireNonNull(eventStore);
                    // Cleanup runs before the connectivity check, through ActionCallback kind 0
                    // inside the guard's critical section.
                    guard.runCriticalSection(new ActionCallback(eventStore));
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    boolean z = true;
                    // A null active network counts as offline, the same as a network that is not
                    // connected.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        z = false;
                    }
                    if (z) {
                        uploader.upload(transport, attemptNumber);
                    } else {
                        uploader.guard.runCriticalSection(new TaggedCallback(uploader, transport, attemptNumber));
                    }
                } catch (SynchronizationException unused) {
                    // If any guarded step throws SynchronizationException, the same transport is
                    // rescheduled one attempt later, e.g. attempt 2 becomes 3.
                    uploader.scheduler.schedule(transport, attemptNumber + 1);
                } finally {
                    // The completion runnable runs after upload, offline hand-off and reschedule
                    // alike; other exceptions still propagate after it.
                    runnable.run();
                }
                return;
            }
            default: {
                ConfigCallback configCallback = (ConfigCallback) this.target;
                ApiException exception = (ApiException) this.arg;
                String str = (String) this.extra;
                int statusCode = this.attempt;
                Objects.requireNonNull(configCallback);
                ErrorLogger.log("", exception, "Storely", "/api/config/initial-data", str);
                // Retry or fall-back happens only when the status is not 401 and the app is
                // online; a 401 or an offline device goes straight to notifyError. When retries
                // for initialData remain, the fetch repeats with the same status code, otherwise
                // ShowcaseLoadRunnable is posted to the main looper.
                if (statusCode != 401 && !AppUtils.isOffline()) {
                    ProductLoader loader = configCallback.loader;
                    if (loader.shouldRetry("initialData")) {
                        ProductLoader.fetchInitialData(configCallback.loader, statusCode);
                        return;
                    }
                    ProductLoader owner = configCallback.loader;
                    Objects.requireNonNull(owner);
                    new Handler(Looper.getMainLooper()).post(new ShowcaseLoadRunnable(owner, exception, statusCode, 0));
                    return;
                }
                ProductLoader.notifyError(configCallback.loader, exception, statusCode);
            }
        }
    }

    public DispatchTask(EventUploader uploader, TransportTarget transport, int attemptNumber, Runnable runnable) {
        this.kind = 0;
        this.target = uploader;
        this.arg = transport;
        this.attempt = attemptNumber;
        this.extra = runnable;
    }

    public DispatchTask(ConfigCallback configCallback, ApiException exception, String str, int statusCode) {
        this.kind = 1;
        this.target = configCallback;
        this.arg = exception;
        this.extra = str;
        this.attempt = statusCode;
    }
}
