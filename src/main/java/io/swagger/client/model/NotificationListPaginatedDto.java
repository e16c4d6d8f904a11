/*
 * Holds one page of notifications with its page number, size, total count and hasNext flag, the
 * fields a pager needs to decide whether to ask for the next page.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: one page of notifications.
 */
public class NotificationListPaginatedDto {
    private List<NotificationDto> notifications;
    private Integer page;
    private Integer size;
    private Long totalCount;
    private Boolean hasNext;

    public List<NotificationDto> getNotifications() {
        return notifications;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    public Boolean getHasNext() {
        return hasNext;
    }
}
