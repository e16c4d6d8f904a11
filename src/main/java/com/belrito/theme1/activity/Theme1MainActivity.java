/*
 * Builds a side-drawer menu from the stored menu, keeping only entries this screen can open. Every
 * way of picking an entry (row tap, child tap event, deep link, login) goes through openMenuItem.
 * openMenuItem either toggles a group, hands off to search or the chat list, or marks the entry
 * selected on menuAdapter, sets the title and shows the entry's fragment in the container.
 * menuAdapter is shared state: openMenuItem, onMenuItemClick and onLogin use it without a null
 * check, so they need the menu built first, while applyTheme tolerates its absence.
 */
package com.belrito.theme1.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.alerts.DeferredAction;
import app.callback.MultiTaskRunnable;
import app.events.AppConfigLoadedEvent;
import app.events.MenuItemClickEvent;
import app.menu.MenuAdapter;
import app.task.ReviewUpdateTask;
import app.tasks.EmptyResultTask;
import events.LoginEvent;

/**
 * Theme 1 main screen: a side menu over the stored menu items; the entry picked is shown as a
 * fragment in the container.
 */
public class Theme1MainActivity extends ThemeBaseActivity {

    /** Read by the menu task; the screen keeps no state in it. */
    public static int DEFAULT_STATE;

    /** Rows of the side menu: stored menu items. */
    public ArrayList<Object> menuItems = new ArrayList<Object>();
    public MenuAdapter menuAdapter;
    public ListView menuListView;
    public DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_theme1);
        drawerLayout = findViewById(R.id.drawerLayout);
        menuListView = findViewById(R.id.menuListView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeActionContentDescription(R.string.main_open_menu);
        }
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // menuItems holds Objects, so a tapped row that is not a menu entry is ignored.
                if (menuItems.get(position) instanceof app.model.MenuItem) {
                    openMenuItem((app.model.MenuItem) menuItems.get(position));
                }
            }
        });
        // Loaded before the emptiness check, so the deferred build runs only when at least one
        // entry survived the filter.
        loadMenuItems();
        // Builds the menu and opens its first entry once the screen is laid out.
        if (!menuItems.isEmpty()) {
            // Posted rather than run, so it happens after onCreate returns; updateLayout runs the
            // same action right away.
            getHandler().post(new DeferredAction(this));
        }
        openDeepLink();
        // Opened from the web checkout (its success dialog or home button, "from" order or review): my orders.
        String from = deepLinkData.getString("from");
        // Runs after openDeepLink has filled deepLinkData, and calling equals on the literal copes
        // with a missing "from". These opens are posted after the deferred build, so they follow
        // it in the handler's queue and my orders ends up shown instead of the first entry. Each
        // matching entry is opened in turn.
        for (Object item : menuItems) {
            if (("order".equals(from) || "review".equals(from)) && item instanceof app.model.MenuItem && "MY_ORDER".equals(((app.model.MenuItem) item).getType())) {
                getHandler().post(() -> openMenuItem((app.model.MenuItem) item));
            }
        }
    }

    /**
     * Reads the stored menu (the start-up leaves the more-tab entry out of a side menu). As on the tab bar, an entry
     * with no screen is left out; the entries that the menu opens itself stay.
     */
    public final void loadMenuItems() {
        menuItems.clear();
        // The four types that openMenuItem handles without a fragment are kept as they are; any
        // other entry stays only if a fragment can be made for it. That test fragment is
        // discarded, and openMenuItem makes a new one. Clearing first lets updateLayout call this
        // again without duplicates.
        for (app.model.MenuItem item : storedMenu()) {
            if (java.util.Arrays.asList("GROUP", "SEARCH", "SHOPNEY_MESSAGE", "MY_ORDER").contains(item.getType())
                    || AppUtils.createFragment(fragmentName(item.getType()), false, this, item) != null) {
                menuItems.add(item);
            }
        }
    }

    /** Rebuilds the menu from the stored one and opens its first entry again. */
    public void updateLayout() {
        loadMenuItems();
        if (!menuItems.isEmpty()) {
            new DeferredAction(this).run();
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Nothing in this class creates the adapter, so a theme change before the menu is built
        // only skips the redraw.
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** A child of a menu group was tapped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuItemClick(MenuItemClickEvent event) {
        // Set before opening, so the redraw in openMenuItem highlights the tapped child.
        menuAdapter.selectedChildTag = event.menuItem.getKey() + event.menuItem.getId();
        openMenuItem(event.menuItem);
    }

    /** The app's configuration was stored again: refresh the theme, then the menu. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppConfigLoaded(AppConfigLoadedEvent event) {
        // The subscriber already runs on the main thread, so runOnUiThread runs the task at once
        // instead of posting it.
        runOnUiThread(new ReviewUpdateTask(this, new EmptyResultTask(this)));
    }

    /** A login from the gate of the picked menu entry (my orders): that entry opens, signed in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        for (Object item : menuItems) {
            // Matches the id that openMenuItem stored before running the login gate, so the entry
            // that asked for login opens again now that the user is signed in.
            if (item instanceof app.model.MenuItem && menuAdapter.selectedItemId.equals(((app.model.MenuItem) item).getId())) {
                openMenuItem((app.model.MenuItem) item);
            }
        }
    }

    /**
     * Opens a menu entry: a group folds open or shut, search opens the search screen, messages open
     * the conversations, "my orders" passes the login gate, and any other entry shows its fragment.
     */
    public void openMenuItem(app.model.MenuItem item) {
        String type = item.getType();
        if ("GROUP".equals(type)) {
            // A second tap on the same group removes its id, so the fold toggles; the early return
            // keeps the drawer open.
            if (menuAdapter.expandedItemIds.contains(item.getId())) {
                menuAdapter.expandedItemIds.remove(item.getId());
            } else {
                menuAdapter.expandedItemIds.add(item.getId());
            }
            menuAdapter.notifyDataSetChanged();
            return;
        }
        // Every non-group entry closes the drawer, including the two hand-offs below.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Search and messages return before the selection changes, so the highlight and title stay
        // on the previous entry.
        if ("SEARCH".equals(type)) {
            openSearch();
            return;
        }
        if ("SHOPNEY_MESSAGE".equals(type)) {
            startActivity(new android.content.Intent(this, com.belrito.base.activity.chat.ChatListScreen.class));
            return;
        }
        // Selection and title are set before the my-orders branch, because onLogin looks them up
        // afterwards.
        menuAdapter.selectedItemId = item.getId();
        menuAdapter.notifyDataSetChanged();
        setTitle(item.getTitle());
        if ("MY_ORDER".equals(type)) {
            new MultiTaskRunnable(this, true, item, this, null).run();
            return;
        }
        // A new fragment is made each time, tagged with the entry's id.
        showFragment(R.id.container, this, AppUtils.createFragment(fragmentName(type), false, this, item), item.getId(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.main_search_action, Menu.NONE, R.string.main_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        if (item.getItemId() == R.id.main_search_action) {
            openSearch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
