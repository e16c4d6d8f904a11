/*
 * Reports the result of creating a review by posting a task to the review activity's UI thread.
 * Success and failure each post a different class, and each is given this callback.
 */
package app.handlers;

import androidx.annotation.Nullable;

import com.belrito.base.activity.CommonCreateReviewListActivity;

import app.shop.api.ResultCallback;
import app.tasks.EmptyResultTask;

// Callback for the result of creating a review
public class ReviewCreateCallback implements ResultCallback {

    public final CommonCreateReviewListActivity activity;

    public ReviewCreateCallback(CommonCreateReviewListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... objects) {
        // The objects argument is not read; only the success flag decides which task runs.
        if(success){
            this.activity.runOnUiThread(
                    new EmptyResultTask(
                            this
                    )
            );
        }
        else{
            this.activity.runOnUiThread(
                    new androidx.constraintlayout.helper.widget.a_2(
                            this
                    )
            );
        }
    }
}
