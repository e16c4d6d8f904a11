/*
 * Saves the captured ContentItem through AppSettings, then passes that same item to the callback
 * with success true; the callback runs only after the save returns.
 */
package app.alerts;

import app.model.ContentItem;
import app.shop.api.ResultCallback;

public class ItemSaveRunnable implements Runnable {

    public final ResultCallback callback;
    public final ContentItem target;

    public ItemSaveRunnable(ContentItem target, ResultCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppSettings.saveContentItem(this.target);
        this.callback.onResult(true, this.target);
    }
}
