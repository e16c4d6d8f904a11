/*
 * Walks from the main screen to a product's review list and exercises paging, re-sorting, writing
 * a review and voting, all against the test server that AppRun resets after each test.
 * openReviews() is the shared path: it taps the showcase product, reads the review total from the
 * detail screen's counter into the static reviewCount, and opens the list. Each test then waits
 * until the adapter holds exactly that many reviews before acting, so the counts on both screens
 * must agree.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.swagger.client.model.ProductReview;

import java.util.ArrayList;
import java.util.List;

/** The product's reviews from its summary row, written and voted against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** Main screen, the "Linen shirt" showcase product, its review summary row, the review list. */
    private static int reviewCount;

    /**
     * The matched text is an inner label, so the loop climbs parents until one has a click
     * listener; it relies on such an ancestor existing.
     */
    private static CommonReviewListActivity openReviews(AppRun app) {
        // Gives the main screen 1500 ms to fill its showcase before the product text is searched
        // for.
        app.settle(1500);
        View item = AppRun.find(app.current.getWindow().getDecorView(), "Linen shirt");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        // Waiting for the rating row as well as the screen means the counter read next has been
        // filled in.
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity
                && app.current.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE, 15000));
        String count = ((TextView) app.current.findViewById(R.id.comment_number)).getText().toString();
        // The counter has one delimiter character on each side; for a text of "(7)" the substring
        // runs from index 1 to 3 - 1 = 2 and gives "7".
        reviewCount = Integer.parseInt(count.substring(1, count.length() - 1));
        app.current.findViewById(R.id.ratingBarLinearLayoutRB).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonReviewListActivity, 10000));
        return (CommonReviewListActivity) app.current;
    }


    private static List<String> titles(CommonReviewListActivity screen) {
        List<String> titles = new ArrayList<>();
        for (ProductReview review : screen.reviewAdapter.reviews) {
            titles.add(review.getTitle());
        }
        return titles;
    }

    @Test
    public void summaryOpensAllReviewsPagedAndSorted() {
        AppRun app = AppRun.toMainScreen();
        CommonReviewListActivity screen = openReviews(app);
        int total = reviewCount;
        assertTrue(total > 3);
        // Reviews arrive page by page, so the wait ends only when every one is in the adapter; the
        // page counter must then stand at 2.
        assertTrue(app.runUntil(() -> screen.reviewAdapter.reviews.size() == total, 10000));
        assertEquals(2, screen.mPage);
        List<String> newestFirst = titles(screen);
        // The sort label opens a list dialog, and clicking position 1 picks its second option.
        screen.mSortTv.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        // The size alone already matches before the re-sort lands, so the wait also needs the
        // order to have changed.
        assertTrue(app.runUntil(() -> screen.reviewAdapter.reviews.size() == total && !titles(screen).equals(newestFirst), 10000));
        List<String> oldestFirst = titles(screen);
        // The first review of the earlier order must now be last, which holds when the second
        // option reverses it.
        assertEquals(newestFirst.get(0), oldestFirst.get(oldestFirst.size() - 1));
    }

    @Test
    public void writtenReviewIsCheckedSentAndListedAfter() {
        AppRun app = AppRun.toMainScreen();
        CommonReviewListActivity list = openReviews(app);
        assertTrue(app.runUntil(() -> list.reviewAdapter.reviews.size() == reviewCount, 10000));
        list.findViewById(R.id.review_list_write_btn).performClick();
        list.findViewById(R.id.review_list_write_go_btn).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonCreateReviewListActivity, 10000));
        CommonCreateReviewListActivity create = (CommonCreateReviewListActivity) app.current;
        // The error colour is read from the resources so the field title's colour can be compared
        // directly.
        int error = create.getResources().getColor(R.color.base_dark_pink);
        // With a malformed email and the other fields empty, sending must show the missing-fields
        // dialog and colour the email title as an error.
        create.emailEt.setText("not an address");
        create.findViewById(R.id.create_review_send_btn).performClick();
        assertTrue(AppRun.texts(AppRun.shownDialog().getWindow().getDecorView()).contains(create.getString(R.string.write_review_fields_missing)));
        assertEquals(error, create.emailTitleTv.getCurrentTextColor());
        AppRun.shownDialog().dismiss();
        // Focusing the email field again must take the error colour off its title.
        create.emailEt.requestFocus();
        assertFalse(error == create.emailTitleTv.getCurrentTextColor());

        // System.nanoTime() makes the title unique, so the later check cannot be met by a review
        // left from another run.
        String title = "Fits well " + System.nanoTime();
        create.ratingBar.setRating(4);
        create.nameEt.setText("Ada");
        create.emailEt.setText("ada@example.test");
        create.titleEt.setText(title);
        create.bodyEt.setText("Soft linen, true to size.");
        create.findViewById(R.id.create_review_send_btn).performClick();
        assertTrue(app.runUntil(() -> AppRun.shownDialog() != null, 10000));
        View dialog = AppRun.shownDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).contains(create.getString(R.string.write_review_alert_message_success)));
        // The OK button is found by its upper-cased text, as the dialog shows it.
        AppRun.find(dialog, create.getString(R.string.button_title_ok).toUpperCase()).performClick();
        assertTrue(app.runUntil(create::isFinishing, 5000));
        // Back on the list, as Android restarts it when the screen on top closes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(list);
        // The restarted list reloads and must then include the new title.
        assertTrue(app.runUntil(() -> titles(list).contains(title), 10000));
    }

    @Test
    public void voteIsCountedAndLocksTheButtons() {
        AppRun app = AppRun.toMainScreen();
        CommonReviewListActivity list = openReviews(app);
        assertTrue(app.runUntil(() -> list.reviewAdapter.reviews.size() == reviewCount, 10000));
        RecyclerView rv = list.findViewById(R.id.review_list_rv);
        // A measure and layout pass at a phone-sized 1080 by 1920 makes the list bind its first
        // rows; without it the holder lookup below finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) rv.findViewHolderForAdapterPosition(0);
        String reviewId = list.reviewAdapter.reviews.get(0).getId();
        // The like count is taken before voting, so the reloaded value can be compared with it
        // plus one.
        long likes = list.reviewAdapter.reviews.get(0).getLikeCount();
        holder.helpfulButton.performClick();
        // Both vote buttons are disabled straight away on the click, before the server answers.
        assertFalse(holder.helpfulButton.isEnabled() || holder.notHelpfulButton.isEnabled());
        // votedReviewIds is a static set on the adapter; the id entering it marks the vote as
        // recorded.
        assertTrue(app.runUntil(() -> ReviewListAdapter.votedReviewIds.contains(reviewId), 10000));
        list.reload();
        assertTrue(app.runUntil(() -> list.reviewAdapter.reviews.size() == reviewCount, 10000));
        for (ProductReview review : list.reviewAdapter.reviews) {
            // The review is found again by id because its position may change on reload; it must
            // show exactly one more like.
            if (review.getId().equals(reviewId)) {
                assertEquals(likes + 1, (long) review.getLikeCount());
            }
        }
    }
}
