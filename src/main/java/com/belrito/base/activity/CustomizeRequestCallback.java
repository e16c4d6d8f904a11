/*
 * Records the start time when created. On completion it takes the end time and posts
 * CustomizeResultRunnable, with the success flag and both times, to the screen held by the
 * listener.
 */
package com.belrito.base.activity;

import app.alerts.CompletionListener;
import app.handlers.CustomizeResultRunnable;

/**
 * The answer to enabling a product for customization (ProductLoader.enableZakekeProduct): on the UI
 * thread the customize screen goes on (or shows the error) with the request's start and end times.
 */
public final class CustomizeRequestCallback implements CompletionListener {
    public final CustomizeProductDetailActivity.ProductsCallback listener;
    public final long startTime;

    public CustomizeRequestCallback(CustomizeProductDetailActivity.ProductsCallback listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public void onComplete(boolean success) {
        // Taken on the calling thread before the post, so time spent waiting for the UI thread is
        // not counted.
        long endTime = System.currentTimeMillis();
        listener.outer.runOnUiThread(new CustomizeResultRunnable(this, success, startTime, endTime));
    }
}
