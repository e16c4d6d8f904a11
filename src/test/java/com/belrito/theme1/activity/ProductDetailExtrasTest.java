package com.belrito.theme1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.DetailTabDescriptionActivity;
import com.belrito.base.activity.SizeGuideActivity;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.view.ShopneyFavoriteView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P6 to P8 on the product screen opened from the main screen's "Linen shirt" showcase product. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailExtrasTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    private static Theme1ProductDetailActivity openLinenShirt(AppRun app) {
        app.settle(1500);
        View item = AppRun.find(app.current.getWindow().getDecorView(), "Linen shirt");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity, 15000));
        return (Theme1ProductDetailActivity) app.current;
    }


    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
    }

    @Test
    public void infoTabsFromPageAndMetafieldOpenTheirDescription() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        View tabs = product.findViewById(R.id.product_info_tabs);
        assertTrue(app.runUntil(() -> AppRun.find(tabs, "About us") != null, 10000));
        assertTrue(AppRun.texts(tabs).toString(), AppRun.texts(tabs).containsAll(java.util.Arrays.asList("Description", "About us", "Care")));
        AppRun.find(tabs, "About us").performClick();
        assertTrue(app.runUntil(() -> app.current instanceof DetailTabDescriptionActivity, 10000));
        DetailTabDescriptionActivity page = (DetailTabDescriptionActivity) app.current;
        assertEquals("About us", ((TextView) page.findViewById(R.id.detail_tab_title)).getText().toString());
        assertTrue(shadowOf(page.webView).getLastLoadDataWithBaseURL().data.contains("calm clothes"));
    }

    @Test
    public void sizeChartOfTheProductsRuleOpensTheSizeGuidePage() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        assertTrue(app.runUntil(() -> product.findViewById(R.id.sizeChartLy).getVisibility() == View.VISIBLE, 10000));
        assertEquals("Shirt sizes", ((TextView) product.findViewById(R.id.sizeChartTv)).getText().toString());
        product.findViewById(R.id.sizeChartLy).performClick();
        assertTrue(app.runUntil(() -> app.current instanceof SizeGuideActivity, 10000));
        SizeGuideActivity guide = (SizeGuideActivity) app.current;
        assertEquals("Shirt sizes", ((TextView) guide.findViewById(R.id.size_guide_title)).getText().toString());
        assertEquals(AppRun.SERVER.getBaseUrl().replaceAll("/+$", "") + "/pages/size-guide", shadowOf(guide.webView).getLastLoadedUrl());
    }

    @Test
    public void reviewSummaryRecommendedAndRecentlyViewedProducts() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity shirt = openLinenShirt(app);
        assertTrue(app.runUntil(() -> shirt.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility() == View.VISIBLE, 10000));
        assertNotEquals("(0)", ((TextView) shirt.findViewById(R.id.comment_number)).getText().toString());
        RecyclerView recommended = shirt.findViewById(R.id.relatedProductsRecycler);
        assertTrue(app.runUntil(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0, 10000));
        assertEquals(View.VISIBLE, shirt.findViewById(R.id.recommendedLy).getVisibility());
        String next = ((RecommendedProductsAdapter) recommended.getAdapter()).products.get(0).getTitle();
        assertNotEquals("Linen shirt", next);
        layout(recommended);
        recommended.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current != shirt && app.current instanceof Theme1ProductDetailActivity, 10000));
        RecyclerView recent = app.current.findViewById(R.id.recentlyViewedRecycler);
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.recentlyViewedLy).getVisibility());
        assertEquals("Linen shirt", ((RecommendedProductsAdapter) recent.getAdapter()).products.get(0).getTitle());
    }

    @Test
    public void favouriteShareAndInstalmentInfo() {
        AppRun app = AppRun.toMainScreen();
        Theme1ProductDetailActivity product = openLinenShirt(app);
        ShopneyFavoriteView favourite = product.findViewById(R.id.favoriteLv);
        String id = product.getProduct().getId();
        boolean before = BelritoApplication.instance.getFavoriteIds().containsKey(id);
        favourite.performClick();
        assertEquals(!before, BelritoApplication.instance.getFavoriteIds().containsKey(id));
        favourite.performClick();
        assertEquals(before, BelritoApplication.instance.getFavoriteIds().containsKey(id));

        product.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(product).peekNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Linen shirt", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(share.getStringExtra(Intent.EXTRA_TEXT).isEmpty());

        assertEquals(View.VISIBLE, product.findViewById(R.id.instalment_layout).getVisibility());
        assertEquals("Pay in 3 instalments", ((TextView) product.findViewById(R.id.instalment_title)).getText().toString());
    }
}
