/*
 * The completion half of a two-flag join. Both flags are shared Ref.BooleanRef objects, so this
 * run sees the handle flag as set by whoever holds the same Ref. pageServicesOnComplete gets true
 * only when this side finds the other already done.
 */
package app.handlers;

import app.alerts.CategoryResolveListener;

import kotlin.jvm.internal.Ref;

/**
 * On the UI thread after one of the product tabs' two loads (pages, metaobjects) ends: marks that
 * load done and, when the other one is done too, tells the tabs to build.
 */
public final class ServiceCompleteRunnable implements Runnable {
    public final boolean success;
    public final Ref.BooleanRef idServiceComplete;
    public final Ref.BooleanRef handleServiceComplete;
    public final CategoryResolveListener pageServicesOnComplete;

    public ServiceCompleteRunnable(boolean success, Ref.BooleanRef idServiceComplete, Ref.BooleanRef handleServiceComplete, CategoryResolveListener pageServicesOnComplete) {
        this.success = success;
        this.idServiceComplete = idServiceComplete;
        this.handleServiceComplete = handleServiceComplete;
        this.pageServicesOnComplete = pageServicesOnComplete;
    }

    @Override
    public void run() {
        // This side's flag is set before the check and whatever success says. If the handle flag
        // is still false, this run only records its completion and calls nothing.
        idServiceComplete.element = true;
        // A failed load leaves its tabs out; the tabs found in the store are still built.
        if (handleServiceComplete.element) {
            pageServicesOnComplete.onResolved(true);
        }
    }
}
