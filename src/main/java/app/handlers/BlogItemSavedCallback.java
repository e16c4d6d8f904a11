package app.handlers;

import app.model.BlogItem;
import app.shop.api.ActionCallback;
import app.shop.api.ResultCallback;

/** After an article found by handle was stored: tells the caller whether it worked, with the article's id. */
public final class BlogItemSavedCallback implements ResultCallback {
    public final ActionCallback callback;
    public final BlogItem item;

    public BlogItemSavedCallback(ActionCallback callback, BlogItem item) {
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onResult(boolean success, Object... extras) {
        callback.onResult(success, item.getId());
    }
}
