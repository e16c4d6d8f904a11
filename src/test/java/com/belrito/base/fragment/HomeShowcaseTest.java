/*
 * Robolectric tests of the home screen's showcases. Each test waits for expected texts, then taps
 * an item by its text and checks which screen, fragment or intent extra follows. homeTexts lays
 * the whole window out on an 8000-pixel-tall canvas so rows far below a phone's height are bound
 * and their texts collected. tap finds a visible TextView by depth-first search and climbs to the
 * nearest ancestor that has a click listener. The server is reset after each test.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The home screen's showcases from the replacement, and what a tap on an item opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeShowcaseTest {
    /**
     * Resets the server after each test so later tests start from the same data.
     */
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    private static List<String> homeTexts(AppRun app) {
        View root = app.current.getWindow().getDecorView();
        // The tall 8000 px height lets most home rows be laid out at once; 1080 px is the phone's
        // width.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return AppRun.texts(root);
    }

    /** Taps the nearest clickable view around the text on the home screen. */
    private static void tap(AppRun app, String text) {
        View view = find(app.current.getWindow().getDecorView(), text);
        // On failure, the message lists every text currently shown.
        assertTrue(text + " not in " + homeTexts(app), view != null);
        // The loop climbs while the view has no listener. If no ancestor has one, the click lands
        // on the topmost view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The search is depth-first in child order and returns the first exact match. Only the view's
     * own visibility is checked, not its parents'.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match: tap then fails its assertion, and the colour test scrolls on.
        return null;
    }

    @Test
    public void homeShowsTheReplacementsShowcasesWithTheirProducts() {
        AppRun app = AppRun.toMainScreen();
        List<String> expected = Arrays.asList("Winter sale", "New arrivals", "Linen shirt", "Stoneware mug", "Mug week ends soon", "10% off everything");
        boolean shown = app.runUntil(() -> homeTexts(app).containsAll(expected), 15000);
        assertTrue(homeTexts(app).toString(), shown);
        // The automatic product showcase: the first two of its collection (Shirts) by price, highest first.
        List<String> picks = Arrays.asList("Shirt picks", "Flannel shirt", "€64.00", "Oxford shirt", "€59.00", "Home");
        // indexOfSubList needs the six texts to appear consecutively in this order. Flannel at
        // €64.00 before Oxford at €59.00 shows the highest-first order, and "Home" must be the
        // very next text.
        assertTrue(homeTexts(app).toString(), app.runUntil(() -> java.util.Collections.indexOfSubList(homeTexts(app), picks) >= 0, 15000));
    }

    /** On a phone 1920 px high, the home list scrolled to its end and back. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void afterAScrollDownAndUpTheRowsWithoutColoursShowTheLayoutsColours() {
        AppRun app = AppRun.toMainScreen();
        // The test waits for the last row's text before measuring at phone size.
        assertTrue(app.runUntil(() -> homeTexts(app).contains("Your code"), 15000));
        View root = app.current.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Unlike homeTexts, only 1920 px are laid out here, so scrolling recycles rows and rebinds
        // them.
        root.layout(0, 0, 1080, 1920);
        RecyclerView list = root.findViewById(R.id.showcaseList);
        // Thirty steps of 200 px go 6000 px down, then thirty steps go back up by the same amount.
        for (int step = 0; step < 60; step++) {
            list.scrollBy(0, step < 30 ? 200 : -200);
        }
        // This is the colour the layout gives rows that carry no colour of their own.
        int layoutColour = app.current.getColor(R.color.color_69);
        for (String title : new String[]{"Mug week ends soon", "Your code"}) {
            // Each title is searched for in up to thirty further 200 px steps down.
            for (int step = 0; find(root, title) == null && step < 30; step++) {
                list.scrollBy(0, 200);
            }
            assertEquals(title, layoutColour, ((TextView) find(root, title)).getCurrentTextColor());
        }
    }

    @Test
    public void aProductItemOpensItsProductAndACategoryBannerItsList() {
        AppRun app = AppRun.toMainScreen();
        assertTrue(app.runUntil(() -> homeTexts(app).contains("Stoneware mug"), 15000));
        tap(app, "Stoneware mug");
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity, 10000));
        // The productId extra carries the tapped product's global id.
        assertEquals("gid://shopify/Product/1002", app.current.getIntent().getStringExtra("productId"));

        app.current.finish();
        // The wait lets the current screen move back off the product page, so the next tap
        // searches the home screen.
        assertTrue(app.runUntil(() -> !(app.current instanceof Theme1ProductDetailActivity), 5000));
        // Shirts is a category banner, and the screen it opens must list its products, such as the
        // Oxford shirt.
        tap(app, "Shirts");
        assertTrue(app.runUntil(() -> app.current instanceof CommonCategoryActivity, 10000));
        assertTrue(app.runUntil(() -> homeTexts(app).contains("Oxford shirt"), 15000));
    }

    @Test
    public void aTabItemOpensItsMenuEntry() {
        AppRun app = AppRun.toMainScreen();
        assertTrue(app.runUntil(() -> homeTexts(app).contains("Our story"), 15000));
        tap(app, "Our story");
        // A tab item opens its menu entry as a CommonPageFragment in the current activity, not in
        // a new activity.
        assertTrue(app.runUntil(() -> ((FragmentActivity) app.current).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof CommonPageFragment), 10000));
    }

    @Test
    public void aLinkItemOpensItsWebPage() {
        AppRun app = AppRun.toMainScreen();
        assertTrue(app.runUntil(() -> homeTexts(app).contains("Gift guide"), 15000));
        tap(app, "Gift guide");
        assertTrue(app.runUntil(() -> app.current instanceof CommonShowcaseUrlActivity, 10000));
        assertEquals("https://belrito.example/pages/gift-guide", app.current.getIntent().getStringExtra("url"));
        // The page asks for the camera: it gets that and nothing more.
        String[][] granted = new String[1][];
        WebView webView = ((CommonShowcaseUrlActivity) app.current).webView;
        // The request is handed straight to the web view's chrome client, asking for video capture
        // only.
        Shadows.shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse("https://belrito.example/"); }
            @Override public String[] getResources() { return new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            @Override public void grant(String[] resources) { granted[0] = resources; }
            @Override public void deny() { granted[0] = new String[0]; }
        });
        assertTrue(app.runUntil(() -> granted[0] != null, 5000));
        // The grant must be exactly the camera resource the page asked for.
        assertEquals(Arrays.asList(PermissionRequest.RESOURCE_VIDEO_CAPTURE), Arrays.asList(granted[0]));
    }
}
