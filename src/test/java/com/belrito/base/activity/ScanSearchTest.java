/*
 * Taps the main screen's barcode entry, plays the camera's part by starting the capture screen
 * with a read code already in its Intent, hands that screen's result back to the main screen and
 * checks the search it opens. find() walks the view tree and pages through each RecyclerView item
 * by item; tappable() lays the tree out at phone size and climbs from the matched text to its
 * clickable ancestor. The test polls tappable() until the entry appears.
 */
package com.belrito.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.google.zxing.client.android.Intents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.Product;

/** The showcase's scanner entry; the code read opens the search with the shop's products for it. */
@RunWith(RobolectricTestRunner.class)
public class ScanSearchTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** The clickable view around the text shown, laid out as on a phone screen. */
    private static View tappable(View root, String text) {
        // Without a measure and layout pass no RecyclerView binds its rows, so text inside them
        // could not be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View found = find(root, text);
        // Climbs to the first ancestor with a click listener; null comes back when the text was
        // not found or no ancestor is clickable.
        while (found != null && !found.hasOnClickListeners()) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        // contentEquals compares against the CharSequence itself, so styled text matches without a
        // toString.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // A row that scrolls sideways shows one item at a time: bring each into view.
            RecyclerView list = (RecyclerView) view;
            for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
                // After each scroll, measuring at the list's own size and laying it out in its own
                // bounds binds the row at that position, so the holder lookup can return it.
                list.scrollToPosition(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                View found = holder != null ? find(holder.itemView, text) : null;
                if (found != null) {
                    return found;
                }
            }
            // A RecyclerView is searched only through its adapter positions, never through the
            // plain child loop below.
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aScannedCodeOpensTheSearchWithItsProduct() {
        AppRun app = AppRun.toMainScreen();
        Activity main = app.current;
        // A one-element array lets the lambda keep the view it found, since a lambda cannot assign
        // a local variable.
        View[] scan = {null};
        assertTrue(app.runUntil(() -> (scan[0] = tappable(main.getWindow().getDecorView(), "Scan a barcode")) != null, 10000));
        scan[0].performClick();
        // The click starts the capture screen for a result; the same start is also taken off the
        // plain started-activity queue.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(request);
        shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivityPortrait.class.getName(), request.intent.getComponent().getClassName());

        // The camera is a device: what it reads reaches the capture screen in its Intent.
        Intent read = new Intent(request.intent).putExtra(Intents.Scan.RESULT, "LS-W-M").putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128");
        // setup() runs the capture screen through create, start and resume; with the result
        // already in its Intent it must finish at once.
        Activity capture = Robolectric.buildActivity(CaptureActivityPortrait.class, read).setup().get();
        assertTrue(capture.isFinishing());
        // Its result code and Intent go back to the main screen as the answer to the original
        // request, as the framework does when the screen closes.
        shadowOf(main).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        // Waits up to 15 seconds for the search screen to show at least one result.
        assertTrue(app.runUntil(() -> app.current instanceof CommonSearchFilterActivity
                && !((CommonSearchFilterActivity) app.current).searchResults.isEmpty(), 15000));
        List<String> names = new ArrayList<>();
        for (Object product : ((CommonSearchFilterActivity) app.current).searchResults) {
            names.add(((Product) product).getName());
        }
        // The code "LS-W-M" must match exactly one product.
        assertEquals("[Linen shirt]", names.toString());
    }
}
