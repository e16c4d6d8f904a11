/*
 * Listens to a page loader for the showcase URL screen and reacts only to the start of loading.
 */
package app.handlers;

import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;

import loading.PageLoader;

// Callback for showcase URL activity
public class ShowcaseUrlCallback implements PageLoader.Listener{
    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlCallback(CommonShowcaseUrlActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(PageLoader loader){
        // Hides the progress bar and clears the activity's loading flag at start; paused and
        // finished events change nothing.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loading = false;
    }

    @Override
    public void onLoadingPaused(PageLoader loader){

    }

    @Override
    public void onLoadingFinished(PageLoader loader){

    }
}
