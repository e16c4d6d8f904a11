/*
 * Shows a shop page in the web view inherited from CommonUrlFragment. load fetches the page by
 * handle. The answer goes to a TaggedCallback that carries the handle, and ActionCallback supplies
 * the scroll behaviour.
 */
package com.belrito.base.fragment;

import app.callbacks.ActionCallback;
import app.dispatch.TaggedCallback;
import app.model.PageItem;
import app.shop.api.ShopifyApi;

/**
 * A shop page (the menu entry's target value is its handle): the page is fetched and stored, then
 * its web address loads in the URL fragment's web view, whose back/forward bar hides while
 * scrolling down.
 */
public class CommonPageFragment extends CommonUrlFragment {
    /** Read by the tasks this screen runs; the screen keeps no state in it. */
    public static int $r8$clinit;

    public PageItem page;

    @Override
    protected ActionCallback scrollListener() {
        return new ActionCallback(this);
    }

    @Override
    protected void load(String handle) {
        // The handle is passed both as the fetch key and as the callback's tag.
        ShopifyApi.fetchPageByHandle(handle, new TaggedCallback(this, handle));
    }
}
