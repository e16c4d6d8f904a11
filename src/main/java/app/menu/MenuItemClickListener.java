/*
 * Posts a MenuItemClickEvent carrying the menu item given at construction to the default EventBus
 * each time the view is clicked, leaving handling to subscribers.
 */
package app.menu;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.events.MenuItemClickEvent;

import app.model.MenuItem;

public class MenuItemClickListener implements View.OnClickListener {

    public final MenuItem menuItem;

    public MenuItemClickListener(final MenuAdapter publisher, final MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(final View v) {
        EventBus.getDefault().post(new MenuItemClickEvent(menuItem));
    }
}
