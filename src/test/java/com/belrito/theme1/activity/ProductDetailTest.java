package com.belrito.theme1.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.CommonCategoryActivity;
import com.belrito.theme1.fragment.ProductListTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** P1-P4: the product screen opened from a collection's list. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    /** From the start: the collection's list, then a tap on the product with the title. */
    static Theme1ProductDetailActivity openProduct(String collection, String title) {
        AppRun app = AppRun.toMainScreen();
        ProductListTest.openCollection(app, collection);
        View root = app.current.getWindow().getDecorView();
        assertTrue(app.runUntil(() -> AppRun.texts(ProductListTest.laidOut(root, R.id.categoryRecyclerView)).contains(title), 10000));
        RecyclerView list = ProductListTest.laidOut(root, R.id.categoryRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity
                && AppRun.texts(app.current.getWindow().getDecorView()).contains(title), 10000));
        app.settle(1000);
        return (Theme1ProductDetailActivity) app.current;
    }

    @Test
    public void showsTheReplacementsProductWithItsPricesVendorAndStock() {
        Theme1ProductDetailActivity screen = openProduct("Shirts", "Linen shirt");
        List<String> texts = AppRun.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Linen shirt", "Belrito", "\u20ac49.90", "\u20ac59.90")));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.product_in_stock)));
    }
}
