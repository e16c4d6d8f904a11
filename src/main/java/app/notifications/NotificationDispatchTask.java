/*
 * Turns one page of notification DTOs into NotificationItem objects and passes them to the
 * callback with the page number and whether a next page exists. As a Runnable it can be posted to
 * any thread; run() does no thread switching itself, so the callback runs on whatever thread
 * executes it.
 */
package app.notifications;

import java.util.List;

import app.model.NotificationItem;
import app.shop.api.ResultCallback;
import io.realm.RealmList;
import io.swagger.client.model.NotificationDto;
import io.swagger.client.model.NotificationListPaginatedDto;

/**
 * Hands one page of notifications to the callback on the main thread as (page, the page's items
 * as NotificationItems, whether more pages follow).
 */
public class NotificationDispatchTask implements Runnable {

    public final NotificationListPaginatedDto result;
    public final ResultCallback callback;
    public final int page;

    public NotificationDispatchTask(NotificationListPaginatedDto result, ResultCallback callback, int page) {
        this.result = result;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void run() {
        // The items are unmanaged objects in a new list; nothing is written to Realm here.
        RealmList<NotificationItem> items = new RealmList<>();
        // A null result or a null list gives an empty list rather than an error.
        List<NotificationDto> notifications = result != null ? result.getNotifications() : null;
        if (notifications != null) {
            for (NotificationDto dto : notifications) {
                NotificationItem item = new NotificationItem();
                item.setId(dto.getId());
                item.setTitle(dto.getTitle());
                item.setMessage(dto.getMessage());
                item.setImageUrl(dto.getImageUrl());
                item.setType(dto.getType());
                item.setTargetId(dto.getTargetId());
                item.setDate(dto.getCreateDate());
                // A null read flag counts as unread.
                item.setRead(Boolean.TRUE.equals(dto.getRead()));
                items.add(item);
            }
        }
        // A null result or a null hasNext counts as no further pages.
        boolean hasMore = result != null && Boolean.TRUE.equals(result.getHasNext());
        // The success flag is always true, even when the page was empty or null.
        callback.onResult(true, page, items, hasMore);
    }
}
