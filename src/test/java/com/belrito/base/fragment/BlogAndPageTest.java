/*
 * Drives the app through Robolectric, from its main screen or its splash screen, and checks the
 * blog, articles, shop pages, policies and in-page links against the server that AppRun provides.
 * Screens are reached in two ways: openMenuEntry taps a side-menu entry, and openGiftGuide taps
 * the home screen's link item. Each step then waits with app.runUntil for the activity, fragment
 * or loaded URL it expects. Deep-link tests set the backend's app status themselves and open
 * SplashActivity with extras. The server is reset after every test.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belrito.base.activity.WebCheckoutTest.request;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonPolicyInfoActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The blog, an article and a shop page, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class BlogAndPageTest {
    @After
    public void resetServer() {
        // JUnit runs this after every test, failed ones included, so the next test starts against
        // a freshly reset server.
        AppRun.resetServer();
    }

    /** A layout pass of a phone-sized list. */
    public static void layOut(View list) {
        // The EXACTLY specs fix the view at 1080 by 1600 px whatever its layout params say.
        // Without a measure and layout pass, a RecyclerView creates no row views, so scrolling and
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
    }

    /** Taps the side-menu entry with the given title and waits for a fragment of the given type. */
    private static <T extends Fragment> T openMenuEntry(AppRun app, String title, Class<T> type) {
        ListView menu = app.current.findViewById(R.id.menuListView);
        // -1 marks no match. The loop does not break, so if two entries share a title, the later
        // position wins.
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof app.model.MenuItem && title.equals(((app.model.MenuItem) item).getTitle())) {
                position = i;
            }
        }
        assertTrue(title + " not in the menu", position >= 0);
        // A null row view is passed, and the position also serves as the row id.
        menu.performItemClick(null, position, position);
        FragmentActivity main = (FragmentActivity) app.current;
        // The fragment transaction after the tap is not instant, so this waits until the
        // container's fragment has the requested type. The cast on the next line relies on this
        // check.
        assertTrue(app.runUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)), 10000));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void blogListsPagesAndOpensAnArticle() {
        AppRun app = AppRun.toMainScreen();
        CommonBlogFragment blog = openMenuEntry(app, "Blog", CommonBlogFragment.class);
        // The first page holds 10 articles. Waiting for loading to clear as well keeps the scroll
        // below from happening while that page is still being handled.
        assertTrue(app.runUntil(() -> blog.articles.size() == 10 && !blog.loading, 10000));
        layOut(blog.recyclerView);
        // Scrolling far past the end reaches the bottom of the list, which must bring the count
        // from 10 to 12. Index 0 checks that the first page keeps its place, and index 11 checks
        // that the new articles are appended.
        blog.recyclerView.scrollBy(0, 100000);
        assertTrue(app.runUntil(() -> blog.articles.size() == 12 && !blog.loading, 20000));
        assertEquals("The winter edit", blog.articles.get(0).getTitle());
        assertEquals("Spring colours", blog.articles.get(11).getTitle());

        // The list goes back to the top and is laid out again, so that position 0 has a view
        // holder to click.
        blog.recyclerView.scrollToPosition(0);
        layOut(blog.recyclerView);
        blog.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof BlogArticleDetailActivity, 10000));
        List<String> texts = AppRun.texts(app.current.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("The winter edit"));
        // The back button must finish the article screen, which is checked through isFinishing
        // rather than through the current activity.
        app.current.findViewById(R.id.article_back).performClick();
        assertTrue(app.current.isFinishing());
    }

    @Test
    public void anArticleDeepLinkOpensTheArticleAfterTheStartUp() {
        // Deep-link tests open SplashActivity directly instead of using AppRun.toMainScreen, so
        // they set the backend's app status themselves.
        AppRun.SERVER.backend.setAppStatus(true, false, java.util.Collections.emptyList());
        // The blog and article handles travel as intent extras. The whole start-up runs before the
        // article opens, hence the longer 30000 limit.
        AppRun app = new AppRun().open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.belrito.base.activity.SplashActivity.class)
                .putExtra("blogHandle", "news").putExtra("blogArticleHandle", "winter-edit"));
        assertTrue(app.runUntil(() -> app.current instanceof BlogArticleDetailActivity, 30000));
        List<String> texts = AppRun.texts(app.current.getWindow().getDecorView());
        // The article screen must show both the article's title and a second expected text from
        // the server's data.
        assertTrue(texts.toString(), texts.contains("The winter edit") && texts.stream().anyMatch(t -> t.contains("Anna Berg")));
    }

    @Test
    public void aProductDeepLinkOpensAProductThatNoScreenHasLoaded() {
        AppRun.SERVER.backend.setAppStatus(true, false, java.util.Collections.emptyList());
        // Only a handle is given, so the detail screen must fetch the product itself. The wait
        // ends only when the product's title text is shown.
        AppRun app = new AppRun().open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.belrito.base.activity.SplashActivity.class)
                .putExtra("productHandle", "tea-towel"));
        assertTrue(app.runUntil(() -> app.current instanceof com.belrito.theme1.activity.Theme1ProductDetailActivity
                && AppRun.texts(app.current.getWindow().getDecorView()).contains("Tea towel"), 30000));
    }

    @Test
    public void anUnknownArticleLinkClosesItsProgressOnTheMainScreen() {
        AppRun.SERVER.backend.setAppStatus(true, false, java.util.Collections.emptyList());
        AppRun app = new AppRun().open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.belrito.base.activity.SplashActivity.class)
                .putExtra("blogHandle", "news").putExtra("blogArticleHandle", "no-such-article"));
        // An unknown article handle must end on the main screen with no dialog still showing. Any
        // dialog opened for the lookup therefore has to be dismissed.
        assertTrue(app.runUntil(() -> app.current instanceof com.belrito.theme1.activity.Theme1MainActivity && AppRun.shownDialog() == null, 30000));
        // Queued work runs a little longer to show that nothing moves away from the main screen
        // after the dialog has gone.
        app.settle(500);
        assertTrue(app.current instanceof com.belrito.theme1.activity.Theme1MainActivity);
    }

    @Test
    public void pageShowsTheReplacementsPage() throws IOException {
        AppRun app = AppRun.toMainScreen();
        CommonPageFragment page = openMenuEntry(app, "About us", CommonPageFragment.class);
        // The WebView's shadow records the last loadUrl call and stays null until the fragment has
        // issued one.
        assertTrue(app.runUntil(() -> shadowOf((WebView) page.webView).getLastLoadedUrl() != null, 10000));
        String url = shadowOf((WebView) page.webView).getLastLoadedUrl();
        // The URL must point at the test server and the page's path, so that the check below can
        // fetch it straight from that server.
        assertTrue(url, url.startsWith(AppRun.SERVER.getBaseUrl()) && url.contains("/pages/about-us"));
        // The WebView renders nothing under Robolectric, so the page body is read over HTTP
        // instead. It must contain both the title and the page's text.
        String shown = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("About us") && shown.contains("Belrito makes calm clothes"));
    }

    @Test
    public void aPolicyOnTheAccountScreenOpensItsPageAndCloses() throws IOException {
        AppRun app = AppRun.toMainScreen();
        CommonProfileFragment account = openMenuEntry(app, "My account", CommonProfileFragment.class);
        // AppRun.find locates the policy row by its text inside the account fragment's view.
        AppRun.find(account.getView(), "Refund policy").performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonPolicyInfoActivity, 10000));
        CommonPolicyInfoActivity policy = (CommonPolicyInfoActivity) app.current;
        assertEquals("Refund policy", ((TextView) policy.findViewById(R.id.policy_title)).getText().toString());
        String url = shadowOf((WebView) policy.findViewById(R.id.policy_webview)).getLastLoadedUrl();
        // The URL must match exactly: the base URL plus the policy path, with no query or extra
        // segment.
        assertEquals(AppRun.SERVER.getBaseUrl() + "/policies/refund-policy", url);
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("30 days"));
        policy.findViewById(R.id.policy_close).performClick();
        assertTrue(policy.isFinishing());
    }

    /** Taps the home screen's link item (replacement showcase sc-8) and waits for its web page. */
    private static CommonShowcaseUrlActivity openGiftGuide(AppRun app) {
        // The decor view is made 8000 px high, so that the home list can lay out rows far below a
        // phone-sized screen.
        View home = app.current.getWindow().getDecorView();
        // Measure and layout run inside the condition, so every poll lays out the rows that have
        // arrived since the previous one.
        assertTrue(app.runUntil(() -> {
            home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, 1080, 8000);
            return AppRun.find(home, "Gift guide") != null;
        }, 15000));
        View item = AppRun.find(home, "Gift guide");
        // The found view is the item's TextView. The loop climbs to the first ancestor with a
        // click listener, which is the view that handles the tap.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonShowcaseUrlActivity, 10000));
        return (CommonShowcaseUrlActivity) app.current;
    }

    @Test
    public void aStoreLinkInAShowcasePageOpensItsProductAnUnknownOneLoadsInThePage() {
        AppRun app = AppRun.toMainScreen();
        CommonShowcaseUrlActivity page = openGiftGuide(app);
        // The test calls the page's WebViewClient directly, because a WebView under Robolectric
        // follows no links by itself.
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        Uri site = Uri.parse(page.getIntent().getStringExtra("url"));
        // Only the path is replaced, so the link keeps the scheme and host of the page's own URL.
        String product = site.buildUpon().path("/products/wool-scarf").build().toString();
        // True means the client took the link itself. For a known product, it opens the detail
        // screen with that product's id.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request(product)));
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity, 10000));
        assertEquals("gid://shopify/Product/1003", app.current.getIntent().getStringExtra("productId"));
        app.current.finish();
        // Finishing the product screen must return to the showcase page, which the next link
        // needs.
        assertTrue(app.runUntil(() -> app.current == page, 5000));
        // A blog path also leaves the page and opens the blog screen with the blog's name.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request(site.buildUpon().path("/blogs/news").build().toString())));
        assertTrue(app.runUntil(() -> app.current instanceof com.belrito.base.activity.CommonBlogActivity, 10000));
        assertEquals("News", app.current.getIntent().getStringExtra("blogName"));
        app.current.finish();
        assertTrue(app.runUntil(() -> app.current == page, 5000));

        String unknown = site.buildUpon().path("/products/no-such-product").build().toString();
        // For an unknown product, the client still takes the link but then loads it in its own
        // WebView instead of opening another screen.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request(unknown)));
        assertTrue(app.runUntil(() -> unknown.equals(shadowOf(page.webView).getLastLoadedUrl()), 10000));
        assertEquals(page, app.current);
        // A second call for the same URL returns false, so the load that the client itself started
        // goes ahead instead of being taken again.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, request(unknown)));
    }

    @Test
    public void aShowcasePageGivesWayToTheLoginItOpens() {
        AppRun app = AppRun.toMainScreen();
        CommonShowcaseUrlActivity page = openGiftGuide(app);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        Uri site = Uri.parse(page.getIntent().getStringExtra("url"));
        // Only onPageStarted is called, with a login path on the store's host. The page must then
        // open the login screen and finish itself.
        client.onPageStarted(page.webView, site.buildUpon().path("/account/login").build().toString(), null);
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        assertTrue(page.isFinishing());
    }
}
