/*
 * Exercises the theme-1 main screens: the side menu built from the server's menu and its
 * expandable groups, the tab-bar screen chosen by the server's menu type, and the exit dialog.
 * openMenu opens the drawer without animation. tapMenu clicks a menuItems entry by its position,
 * or finds the clickable view around a group child's text. Because one test switches the backend
 * to TAB_MENU, the menu type is set back to LEFT_MENU after every test.
 */
package com.belrito.theme1.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.belrito.AppRun;
import com.belrito.R;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonOrderFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The theme-1 main screens, the side menu and the tab bar from the replacement, and the login gate. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @After
    public void resetServer() {
        AppRun.resetServer();
        AppRun.SERVER.backend.setMenuType("LEFT_MENU");
    }

    private static List<String> menuTexts(Theme1MainActivity main) {
        return AppRun.texts(main.menuListView);
    }

    /** Opens the side menu, as the home button does. */
    private static Theme1MainActivity openMenu(AppRun app) {
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        // This lets queued main-thread work run before the menu is read.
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
        // Titles missing from menuItems, such as a group's children here, are looked up among the
        // list's views instead.
        if (position >= 0) {
            main.menuListView.performItemClick(null, position, position);
            return;
        }
        View view = AppRun.find(main.menuListView, title);
        assertTrue(title + " not in " + menuTexts(main), view != null);
        // This climbs to the first clickable ancestor and stops at the root.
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
        // Groups start collapsed, so a child collection is not listed until its group is tapped.
        assertTrue(!menuTexts(main).contains("Shirts"));
        // Favourites has no screen: the menu leaves it out and keeps the entries that it opens itself.
        List<Object> titles = main.menuItems.stream().map(item -> ((app.model.MenuItem) item).getTitle()).collect(java.util.stream.Collectors.toList());
        // Every element of menuItems is cast to MenuItem on the line above, so the list must hold
        // only such items.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Search", "Messages", "My orders")) && !titles.contains("Favourites"));
        tapMenu(main, "Shop by");
        assertTrue(app.runUntil(() -> menuTexts(main).contains("Shirts") && menuTexts(main).contains("Mugs"), 5000));
        tapMenu(main, "Shirts");
        // The collection's products appear in the main screen's container, not in a new activity.
        assertTrue(app.runUntil(() -> AppRun.texts(main.findViewById(com.belrito.R.id.container)).contains("Oxford shirt"), 15000));
    }

    @Test
    public void aShopWithTheTabMenuStartsOnTheTabBarWhereALoginFromMyOrdersShowsTheOrders() {
        AppRun.SERVER.backend.setMenuType("TAB_MENU");
        AppRun app = AppRun.toMainScreen();
        // With TAB_MENU, the start-up lands on the tab-bar activity instead of Theme1MainActivity.
        assertTrue(app.current.toString(), app.current instanceof Theme1MainTabbarActivity);
        Theme1MainTabbarActivity main = (Theme1MainTabbarActivity) app.current;
        AppRun.find(main.tabbar, "My orders").performClick();
        assertTrue(app.runUntil(() -> app.current instanceof CommonLoginActivity, 5000));
        CommonLoginActivity login = (CommonLoginActivity) app.current;
        login.emailText.setText("anna@belrito.test");
        login.passwordText.setText("linen-shirt-5");
        login.loginButton.performClick();
        // After the login, the container must hold the order fragment.
        assertTrue(app.runUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonOrderFragment, 15000));
    }

    @Test
    public void backOnTheMainScreenAsksAndYesClosesTheApp() {
        AppRun app = AppRun.toMainScreen();
        Theme1MainActivity main = (Theme1MainActivity) app.current;
        // Back on the main screen must open a confirmation dialog rather than close at once.
        main.onBackPressed();
        View dialog = AppRun.shownDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).toString(), AppRun.texts(dialog).contains(main.getString(R.string.application_alert_message_exit)));
        // The yes button is matched by its upper-cased title.
        AppRun.find(dialog, main.getString(R.string.button_title_yes).toUpperCase()).performClick();
        assertTrue(app.runUntil(main::isFinishing, 3000));
    }
}
