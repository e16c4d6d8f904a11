/*
 * Immutable carrier: the clicked item is fixed at construction and not checked for null.
 */
package app.events;

import app.model.MenuItem;

/**
 * EventBus event posted when a menu row was clicked.
 */
public final class MenuItemClickEvent {
    public final MenuItem menuItem;

    public MenuItemClickEvent(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
