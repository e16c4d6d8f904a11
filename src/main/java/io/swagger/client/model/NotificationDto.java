/*
 * Holds one notification as read-only fields; read is a Boolean that may be null, so treat null
 * apart from false or unbox only after a check.
 */
package io.swagger.client.model;

/**
 * Backend DTO: a notification sent to the app.
 */
public class NotificationDto {
    private String id;
    private String title;
    private String message;
    private String imageUrl;
    private String type;
    private String targetId;
    private Boolean read;
    /**
     * A plain string, left for the caller to parse.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public Boolean getRead() {
        return read;
    }

    public String getCreateDate() {
        return createDate;
    }
}
