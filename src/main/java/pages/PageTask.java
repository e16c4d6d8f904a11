/*
 * A Runnable that passes its work to a new ReviewUpdateTask built with the same fragment and
 * handle.
 */
package pages;

import com.belrito.base.fragment.CommonPageFragment;

import app.task.ReviewUpdateTask;

/** On the main thread, after the page was fetched: shows the stored page of the handle. */
public final class PageTask implements Runnable {
    public final CommonPageFragment fragment;
    public final String handle;

    public PageTask(CommonPageFragment fragment, String handle) {
        this.fragment = fragment;
        this.handle = handle;
    }

    @Override
    public void run() {
        // A new task is built on every run, so running this twice repeats the update.
        new ReviewUpdateTask(fragment, handle).run();
    }
}
