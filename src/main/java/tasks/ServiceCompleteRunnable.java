/*
 * Shares a countdown and two completion flags with the other service calls through Kotlin Ref
 * holders. Each run takes one call off the count. Ref.IntRef is a plain field with no atomic
 * update, so every run of a batch relies on being posted to the same thread.
 */
package tasks;

import app.alerts.CategoryResolveListener;

import kotlin.jvm.internal.Ref;

/**
 * On the UI thread after one page-service call of the product screen ends: counts it off and, at
 * the last one, marks the page services done and, when the id services are done too, tells the
 * listener.
 */
public final class ServiceCompleteRunnable implements Runnable {
    public final Ref.IntRef serviceCallCount;
    public final Ref.BooleanRef handleServiceComplete;
    public final Ref.BooleanRef idServiceComplete;
    public final CategoryResolveListener pageServicesOnComplete;

    public ServiceCompleteRunnable(Ref.IntRef serviceCallCount, Ref.BooleanRef handleServiceComplete, Ref.BooleanRef idServiceComplete, CategoryResolveListener pageServicesOnComplete) {
        this.serviceCallCount = serviceCallCount;
        this.handleServiceComplete = handleServiceComplete;
        this.idServiceComplete = idServiceComplete;
        this.pageServicesOnComplete = pageServicesOnComplete;
    }

    @Override
    public void run() {
        // Example: a count of 2 drops to 1 and stops there; the next run drops it to 0 and marks
        // the page services done.
        serviceCallCount.element--;
        // The test is < 1 rather than == 0, so a count that is already at or below zero also
        // completes.
        if (serviceCallCount.element < 1) {
            handleServiceComplete.element = true;
            // The listener hears true only when both the page flag and the id flag are true.
            if (idServiceComplete.element) {
                pageServicesOnComplete.onResolved(true);
            }
        }
    }
}
