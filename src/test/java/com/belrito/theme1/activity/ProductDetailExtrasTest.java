/*
 * Drives the product screen's secondary features on Robolectric against the test server: the info
 * tabs and their web pages, the size chart, ratings and product strips, gallery videos, favourite,
 * share, feedback, instalments and the customizer. Each test starts a run with
 * AppRun.toMainScreen, reaches a product through ProductDetailTest.openProduct, then taps views
 * and waits with app.runUntil until app.current changes. followLink hands a synthetic link tap
 * straight to a web view's client, so tests check where the app routes a link instead of loading
 * it. The server's state in AppRun.SERVER is shared by all tests, which is why the @After method
 * restores it.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.ExternalVideoActivity;
import com.belrito.base.activity.VideoFullscreenActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.ShopneyFavoriteView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The product screen's extras, opened from the "Shirts" collection's list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailExtrasTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        // Product tabs are switched on after the reset because
        // withoutTheThemesTabsTheDescriptionShowsInPlace turns them off and the tab tests expect
        // the tab row to be there.
        AppRun.SERVER.backend.setProductTabs(true);
    }

    /**
     * Each call walks the whole path again: main screen, side menu, Shirts collection, tap on the
     * row titled "Linen shirt".
     */
    private static Theme1ProductDetailActivity openLinenShirt(AppRun app) {
        return ProductDetailTest.openProduct(app, "Shirts", "Linen shirt");
    }

    /** A link tapped in a page, as the web view hands it to its client. */
    private static boolean followLink(WebView view, String path) {
        // Trailing slashes are stripped from the base so that joining it with a path that starts
        // with "/" leaves exactly one slash, e.g. a base ending in "//" plus "/cart" gives a
        // single "/" before "cart".
        Uri url = Uri.parse(AppRun.SERVER.getBaseUrl().replaceAll("/+$", "") + path);
        // The request is shaped like a user's tap on a link in the top page: main frame, not a
        // redirect, with a gesture, a GET and no headers.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // The client's shouldOverrideUrlLoading is called directly; true means the client handled
        // the link itself instead of letting the web view load it, which every link check asserts.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    private static void layout(View view) {
        // A fixed 1080x600 measure and layout make the RecyclerView create its rows; without it
        // findViewHolderForAdapterPosition gives null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
    }

    @Test
    public void infoTabsOpenTheirPageWhoseLinksAndBasketCallOpenTheAppsScreens() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        View tabs = product.findViewById(R.id.product_info_tabs);
        // Tabs are filled in after the screen opens, so the test waits for "Origin", the last
        // expected tab, before checking the whole set.
        assertTrue(app.runUntil(() -> AppRun.find(tabs, "Origin") != null, 10000));
        // The text list is the failure message, so a missing tab shows what was there instead.
        assertTrue(AppRun.texts(tabs).toString(), AppRun.texts(tabs).containsAll(Arrays.asList("Description", "About us", "Care", "Size guide", "Origin")));
        // The page named by the product's metafield (PAGEREF_METAFIELD tab)
        AppRun.find(tabs, "Size guide").performClick();
        // Tapping the tab opens a separate page screen, not a view inside the product screen.
        assertTrue(app.runUntil(() -> app.current instanceof DetailTabDescriptionActivity, 10000));
        DetailTabDescriptionActivity page = (DetailTabDescriptionActivity) app.current;
        assertEquals("Size guide", ((TextView) page.findViewById(R.id.detail_tab_title)).getText().toString());
        // The page body is loaded as data with a base URL, so the check reads the last
        // loadDataWithBaseURL call and expects a size table cell in it.
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("<td>M</td>"));

        // Each link kind goes to its own in-app screen: a product path opens a second product
        // screen, distinct from the first one.
        assertTrue(followLink(page.webView, "/products/stoneware-mug"));
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity && app.current != product, 10000));
        assertEquals("Stoneware mug", ((Theme1ProductDetailActivity) app.current).getProduct().getTitle());
        assertTrue(followLink(page.webView, "/collections/mugs"));
        // A collection path opens the category list, a blog path the article screen, the register
        // path the sign-up screen.
        assertTrue(app.runUntil(() -> app.current instanceof CommonCategoryActivity, 10000));
        assertTrue(followLink(page.webView, "/blogs/news/linen-care"));
        assertTrue(app.runUntil(() -> app.current instanceof BlogArticleDetailActivity, 10000));
        assertTrue(followLink(page.webView, "/account/register"));
        assertTrue(app.runUntil(() -> app.current instanceof CommonSignUpActivity, 10000));
        assertTrue(followLink(page.webView, "/pages/about-us"));
        // A "/pages/" link has no in-app screen; the client starts an ACTION_VIEW intent instead,
        // read straight from the page's queue of started activities without waiting.
        assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
        assertTrue(followLink(page.webView, "/cart"));
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 10000));

        // The page's basket call: a variant for sale goes in and the basket opens, a sold-out one is refused.
        Activity basket = app.current;
        // BasketBridge is an inner class, so it is created on the page instance; the call passes
        // the short variant number and the product title.
        page.new BasketBridge().addToBasket("3003", "Linen shirt", 0);
        // A basket screen is already current after the "/cart" link, so the wait needs a different
        // basket instance to prove a new one was opened.
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity && app.current != basket, 10000));
        // Basket keys are the full variant ids, built from the short number by
        // AppUtils.toVariantId.
        assertTrue(BelritoApplication.instance.getBasketItems().containsKey(AppUtils.toVariantId("3003")));
        page.new BasketBridge().addToBasket("3002", "Linen shirt", 0);
        // The expected refusal is the named failure string formatted with the product title.
        String refused = page.getString(R.string.detail_tab_add_failed_named, "Linen shirt");
        // The dialog is found through AppRun.shownDialog and its decor view's texts searched for
        // that message.
        assertTrue(app.runUntil(() -> AppRun.shownDialog() != null && AppRun.texts(AppRun.shownDialog().getWindow().getDecorView()).contains(refused), 10000));
        assertFalse(BelritoApplication.instance.getBasketItems().containsKey(AppUtils.toVariantId("3002")));
    }

    @Test
    public void withoutTheThemesTabsTheDescriptionShowsInPlace() {
        // Set before the run starts so the product screen is built without the theme's tabs.
        AppRun.SERVER.backend.setProductTabs(false);
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        ViewGroup tabs = product.findViewById(R.id.product_info_tabs);
        // Without tabs the container holds exactly one child, the description's web view.
        assertEquals(1, tabs.getChildCount());
        assertTrue(shadowOf((WebView) tabs.getChildAt(0)).getLastLoadDataWithBaseURL().data.contains("washed linen"));
        // A product link in the description opens that product in the app.
        assertTrue(followLink((WebView) tabs.getChildAt(0), "/products/stoneware-mug"));
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity && app.current != product, 10000));
        assertEquals("Stoneware mug", ((Theme1ProductDetailActivity) app.current).getProduct().getTitle());
    }

    @Test
    public void theSizeServicesChartOpensTheSizeGuideWhoseLinksOpenTheApp() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        // The size chart row stays hidden until its data arrives, so the test waits for it to
        // become visible.
        assertTrue(app.runUntil(() -> product.findViewById(R.id.sizeChartLy).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Shirt sizes", ((TextView) product.findViewById(R.id.sizeChartTv)).getText().toString());
        product.findViewById(R.id.sizeChartLy).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof SizeGuideActivity, 10000));
        SizeGuideActivity guide = (SizeGuideActivity) app.current;
        assertEquals("Shirt sizes", ((TextView) guide.findViewById(R.id.size_guide_title)).getText().toString());
        // Unlike the tab page, the size guide loads a server URL, compared with the same
        // slash-stripped join that followLink uses.
        assertEquals(AppRun.SERVER.getBaseUrl().replaceAll("/+$", "") + "/pages/size-guide", shadowOf(guide.webView).getLastLoadedUrl());
        assertTrue(followLink(guide.webView, "/products/oxford-shirt"));
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity && app.current != product, 10000));
        assertEquals("Oxford shirt", ((Theme1ProductDetailActivity) app.current).getProduct().getTitle());
    }

    @Test
    public void reviewSummaryRecommendedAndRecentlyViewedProducts() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity shirt = openLinenShirt(app);
        // The rating summary only shows once its data has loaded; a count of "(0)" would mean no
        // ratings were counted.
        assertTrue(app.runUntil(() -> shirt.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE, 10000));
        assertNotEquals("(0)", ((TextView) shirt.findViewById(R.id.comment_number)).getText().toString());
        RecyclerView recommended = shirt.findViewById(R.id.relatedProductsRecycler);
        // Recommendations arrive later than the screen, so the wait needs an adapter with at least
        // one product.
        assertTrue(app.runUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0, 10000));
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.recommendedLy).getVisibility());
        // The first recommended product is read from the adapter's list and must differ from the
        // shirt, so its screen is a distinct product.
        String next = ((RecommendedProductsAdapter) recommended.getAdapter()).products.get(0).getTitle();
        assertNotEquals("Linen shirt", next);
        // Laid out so the first row's view holder exists before it is clicked.
        layout(recommended);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current != shirt && app.current instanceof Theme1ProductDetailActivity, 10000));
        // On the second product screen the recently viewed strip lists the product seen before it,
        // the shirt, first.
        RecyclerView recent = app.current.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals("Recently viewed", ((TextView) app.current.findViewById(R.id.recentlyViewedRecyclerTitle)).getText().toString());
        assertEquals("Linen shirt", ((RecommendedProductsAdapter) recent.getAdapter()).products.get(0).getTitle());
    }

    /** The replacement's Video plays in the gallery, full screen and ten seconds on; its ExternalVideo opens its own screen. */
    @Test
    public void aProductsVideosPlayInTheGalleryAndFullScreen() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity scarf = ProductDetailTest.openProduct(app, "Winter", "Wool scarf");
        androidx.viewpager.widget.ViewPager pager = scarf.getImagePager();
        // The scarf's gallery has three pages; selecting the last one makes the pager create the
        // pages around it.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        // Idling the main looper lets the page change and its views settle before the pages are
        // inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View video = null;
        View external = null;
        // Pages are told apart by what they show: a visible player marks the uploaded video, a
        // clickable image on any child but the pager's first marks the external one.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.video_player).getVisibility() == View.VISIBLE) {
                video = page;
            } else if (page.findViewById(R.id.media_image).hasOnClickListeners() && pager.indexOfChild(page) > 0) {
                external = page;
            }
        }
        com.google.android.exoplayer2.ui.PlayerView player = video.findViewById(R.id.video_player);
        // The player's current item must point to the scarf's video file path.
        assertTrue(player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/videos/wool-scarf.mp4"));
        video.findViewById(R.id.video_fullscreen).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof VideoFullscreenActivity, 10000));
        VideoFullscreenActivity fullscreen = (VideoFullscreenActivity) app.current;
        // The same value is read before and after the forward tap, and must grow by exactly 10000.
        long before = fullscreen.getPlayer().S();
        fullscreen.findViewById(R.id.video_forward).performClick();
        assertEquals(before + 10000, fullscreen.getPlayer().S());
        fullscreen.onBackPressed();
        // Back must return to the very same scarf screen instance, so the external page found
        // earlier is still attached.
        assertTrue(app.runUntil(() -> app.current == scarf, 10000));
        external.findViewById(R.id.media_image).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof ExternalVideoActivity, 10000));
        // The external video screen gets the embed address in its "url" extra.
        assertTrue(app.current.getIntent().getStringExtra("url").endsWith("/embed/wool-scarf"));
    }

    @Test
    public void favouriteShareFeedbackAndInstalmentInfo() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        ShopneyFavoriteView favourite = product.findViewById(R.id.favoriteLv);
        String id = product.getProduct().getId();
        // Whether the product is a favourite is recorded first; one click must flip it and a
        // second restore it, so the test works from either start and leaves favourites as it found
        // them.
        boolean before = BelritoApplication.instance.getFavoriteIds().containsKey(id);
        favourite.performClick();
        assertEquals(!before, BelritoApplication.instance.getFavoriteIds().containsKey(id));
        favourite.performClick();
        assertEquals(before, BelritoApplication.instance.getFavoriteIds().containsKey(id));

        // Sharing waits for the product's image (the replacement's placeholder) to load.
        product.findViewById(R.id.share).performClick();
        // peekNextStartedActivity leaves the intent queued; the started intent carries the send
        // intent in EXTRA_INTENT, as a chooser does.
        assertTrue(app.runUntil(() -> shadowOf(product).peekNextStartedActivity() != null, 10000));
        Intent share = shadowOf(product).peekNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the title, a newline, then the product's online store URL.
        assertEquals("Linen shirt\n" + product.getProduct().getOnlineStoreUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

        View feedback = product.findViewById(R.id.feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        Intent mail = shadowOf(product).getNextStartedActivity();
        // The address is the scheme-specific part of the mail intent's data URI, and the subject
        // is the product title.
        assertEquals("help@belrito.test", mail.getData().getSchemeSpecificPart());
        assertEquals("Linen shirt", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The feedback button shows while the chat button stays gone.
        assertEquals(View.GONE, product.findViewById(R.id.chat_button).getVisibility());

        // The instalment block is visible with its title text.
        assertEquals(View.VISIBLE, product.findViewById(R.id.instalment_layout).getVisibility());
        assertEquals("Pay in 3 instalments", ((TextView) product.findViewById(R.id.instalment_title)).getText().toString());
    }

    @Test
    public void aCustomizedProductGoesToTheBasketWithTheCustomizersItems() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = ProductDetailTest.openProduct(app, "Shirts", "Oxford shirt");
        View customize = product.findViewById(R.id.customizeLy);
        // Choosing size L is what makes the customize row appear on this product.
        ProductDetailTest.tap(product.getWindow().getDecorView(), "L");
        assertEquals(View.VISIBLE, customize.getVisibility());
        assertTrue(AppRun.texts(customize).contains(product.getString(R.string.customize_title)));
        // The variant's earlier basket count, null when it is not in the basket, is kept to
        // compare after the add.
        Integer before = BelritoApplication.instance.getBasketItems().get(AppUtils.toVariantId("3008"));
        customize.performClick();
        // The wait needs both the customizer screen and a URL already set on its web view.
        assertTrue(app.runUntil(() -> app.current instanceof CustomizeProductDetailActivity
                && ((CustomizeProductDetailActivity) app.current).webView.getUrl() != null, 10000));
        CustomizeProductDetailActivity customizer = (CustomizeProductDetailActivity) app.current;
        assertTrue(AppRun.SERVER.backend.getCustomizableProducts().contains("1004"));
        // Here the base is joined without stripping slashes, so the URL must start with base plus
        // "/customizer?" and end with the product id parameter.
        assertTrue(customizer.webView.getUrl(), customizer.webView.getUrl().startsWith(AppRun.SERVER.getBaseUrl() + "/customizer?")
                && customizer.webView.getUrl().endsWith("productId=1004"));

        // The customizer page hands back its design as a line item of the enabled product.
        new CustomizeProductDetailActivity.OptionsCallback(customizer).addToCart("[{\"productId\":\"1004\",\"variantId\":\"3008\",\"quantity\":2}]");
        assertTrue(app.runUntil(() -> app.current instanceof CommonBasketActivity, 10000));
        // Handing the design back finishes the customizer and opens the basket.
        assertTrue(customizer.isFinishing());
        // The quantity adds to what was there, e.g. an earlier count of 1 becomes 3 and no earlier
        // entry becomes 2.
        assertEquals(Integer.valueOf((before == null ? 0 : before) + 2), BelritoApplication.instance.getBasketItems().get(AppUtils.toVariantId("3008")));
    }
}
