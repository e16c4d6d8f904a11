/*
 * Star rating dialog built in code from a Builder's settings. onCreate lays out a five-star bar
 * and a later button in a padded column. A rating picked by the user is reported to the builder's
 * listener, opens the store page when it reaches the threshold, and then closes the dialog. The
 * builder is read in onCreate, so it must be filled before the dialog is shown.
 */
package com.belrito.base.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatDialog;

import com.belrito.R;

/**
 * Asks the user to rate the app with stars. A rating at or above the threshold opens the app's
 * store page; the listener hears every rating.
 */
public class RatingDialog extends AppCompatDialog {

    public static class Builder {

        public interface RatingListener {
            /**
             * The empty default lets a listener leave the method out.
             */
            default void onRatingSelected(float rating, boolean thresholdCleared) {
            }
        }

        public final Context context;
        /**
         * Stars needed to open the store; with whole-star steps, 4 means only 4 or 5 stars do.
         */
        public int threshold = 4;
        public int primaryColor;
        public int secondaryColor;
        public RatingListener listener;

        public Builder(Context context) {
            this.context = context;
        }
    }

    private final Builder builder;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rating_dialog_title);
        Context context = getContext();
        // 16 dp in pixels, e.g. 32 at a density of 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        ratingBar.setProgressTintList(ColorStateList.valueOf(builder.primaryColor));
        ratingBar.setSecondaryProgressTintList(ColorStateList.valueOf(builder.secondaryColor));
        root.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        BelritoTextView laterButton = new BelritoTextView(context);
        laterButton.setText(R.string.rating_dialog_later);
        laterButton.setPadding(padding, padding, padding, 0);
        // Later closes the dialog without telling the listener.
        laterButton.setOnClickListener(view -> dismiss());
        root.addView(laterButton);

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Ignores changes not made by the user.
            if (!fromUser) {
                return;
            }
            // Whole-star ratings are compared with the int threshold: with the default 4, a rating
            // of 3 gives false and 4 gives true.
            boolean cleared = rating >= builder.threshold;
            if (builder.listener != null) {
                // The listener hears the rating before the store page opens, whatever the result.
                builder.listener.onRatingSelected(rating, cleared);
            }
            if (cleared) {
                openStorePage(context);
            }
            // The dialog closes after every user rating, even when no store could be opened.
            dismiss();
        });
        setContentView(root);
    }

    private static void openStorePage(Context context) {
        // The market URI points the store app at this app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // A new task lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device.
        }
    }
}
