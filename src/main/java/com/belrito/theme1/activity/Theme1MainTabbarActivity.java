/*
 * Turns the stored menu into a row of equal-width text tabs and keeps tabItems and the tab bar's
 * children in the same order, so a tab's index names both its entry and its view. selectTab is the
 * single way an entry opens: at start, on a tap, and again after login. It recolors every tab,
 * sets the title and either runs the my-orders gate or shows the entry's fragment.
 */
package com.belrito.theme1.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.util.AppUtils;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.ShopneyTabbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.callback.MultiTaskRunnable;
import app.model.MenuItem;
import events.LoginEvent;

/**
 * Theme 1 main screen with a tab bar: each stored menu entry whose fragment can be made is a tab,
 * search is a tab that opens the search screen; the first tab is shown at start.
 */
public class Theme1MainTabbarActivity extends ThemeBaseActivity {

    public ShopneyTabbar tabbar;
    /** The menu entries offered as tabs, in the order of the tab bar. */
    public ArrayList<MenuItem> tabItems = new ArrayList<MenuItem>();
    /**
     * Stays -1 until a non-search tab has been opened; onLogin does nothing while it is -1.
     */
    public int selectedTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabbar_theme1);
        tabbar = findViewById(R.id.tabbar);
        for (MenuItem item : storedMenu()) {
            if ("SEARCH".equals(item.getType()) || createTabFragment(item) != null) {
                addTab(item);
            }
        }
        // If the first tab is search, start-up opens the search screen and no tab becomes
        // selected.
        if (!tabItems.isEmpty()) {
            selectTab(0);
        }
        openDeepLink();
    }

    /** A login from the gate of the selected tab (my orders): that tab opens again, signed in. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (selectedTab >= 0) {
            selectTab(selectedTab);
        }
    }

    public final Fragment createTabFragment(MenuItem item) {
        return AppUtils.createFragment(fragmentName(item.getType()), false, this, item);
    }

    private void addTab(MenuItem item) {
        // The index is taken before the add, so it equals this tab's index in tabItems and, while
        // the tab bar holds only these tabs, its child index.
        final int position = tabItems.size();
        tabItems.add(item);
        BelritoTextView tab = new BelritoTextView(this);
        tab.setText(item.getTitle());
        tab.setGravity(Gravity.CENTER);
        int padding = AppUtils.dpToPx(this, 8);
        tab.setPadding(padding, padding, padding, padding);
        // Zero width with weight 1 gives every tab an equal share of the bar.
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        tabbar.addView(tab);
    }

    /** Opens the tab's entry and marks it as the selected tab. */
    public void selectTab(int position) {
        MenuItem item = tabItems.get(position);
        if ("SEARCH".equals(item.getType())) {
            openSearch();
            return;
        }
        selectedTab = position;
        // Relies on the bar's children matching tabItems one to one; Color.parseColor throws on a
        // color string it cannot read.
        for (int i = 0; i < tabbar.getChildCount(); i++) {
            MenuItem tabItem = tabItems.get(i);
            ((BelritoTextView) tabbar.getChildAt(i)).setTextColor(Color.parseColor(i == position ? tabItem.getSelectedColor() : tabItem.getTextColor()));
        }
        setTitle(item.getTitle());
        if ("MY_ORDER".equals(item.getType())) {
            new MultiTaskRunnable(this, true, item, this, null).run();
            return;
        }
        showFragment(R.id.container, this, createTabFragment(item), item.getId(), null);
    }
}
