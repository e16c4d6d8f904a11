package com.belrito.theme1.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.belrito.AppRun;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** S3: the theme-1 main screen, its side menu from the replacement, the login gate and deep links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
    }

    private static List<String> menuTexts(Theme1MainActivity main) {
        return AppRun.texts(main.menuListView);
    }

    /** Opens the side menu, as the home button does. */
    private static Theme1MainActivity openMenu(AppRun app) {
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        app.settle(300);
        return main;
    }

    /** Taps the menu row (or group child) that shows the title. */
    private static void tapMenu(Theme1MainActivity main, String title) {
        int position = -1;
        for (int i = 0; i < main.menuItems.size(); i++) {
            Object item = main.menuItems.get(i);
            if (item instanceof app.model.MenuItem && title.equals(((app.model.MenuItem) item).getTitle())) {
                position = i;
            }
        }
        if (position >= 0) {
            main.menuListView.performItemClick(null, position, position);
            return;
        }
        View view = AppRun.find(main.menuListView, title);
        assertTrue(title + " not in " + menuTexts(main), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }


    @Test
    public void menuShowsTheReplacementsEntriesAndAGroupOpensItsCollection() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = openMenu(app);
        boolean shown = app.runUntil(() -> menuTexts(main).containsAll(java.util.Arrays.asList("Home", "All products", "Collections", "Shop by")), 10000);
        assertTrue(menuTexts(main).toString(), shown);
        assertTrue(!menuTexts(main).contains("Shirts"));
        tapMenu(main, "Shop by");
        assertTrue(app.runUntil(() -> menuTexts(main).contains("Shirts") && menuTexts(main).contains("Mugs"), 5000));
        tapMenu(main, "Shirts");
        assertTrue(app.runUntil(() -> AppRun.texts(main.findViewById(com.belrito.R.id.container)).contains("Oxford shirt"), 15000));
    }

    @Test
    public void myOrdersAsAGuestGoesThroughTheLoginGate() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = openMenu(app);
        tapMenu(main, "My orders");
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 10000));
    }

    @Test
    public void aProductDeepLinkOpensTheProductAfterTheStartUp() {
        AppRun.SERVER.backend.setAppStatus(true, false, Collections.emptyList());
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("productId", "gid://shopify/Product/1004");
        AppRun app = new AppRun().open(launch);
        assertTrue(app.runUntil(() -> app.current instanceof Theme1ProductDetailActivity, 30000));
        assertTrue(app.runUntil(() -> AppRun.texts(app.current.getWindow().getDecorView()).contains("Oxford shirt"), 15000));
    }
}
