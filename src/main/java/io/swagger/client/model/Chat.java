/*
 * Holds a chat thread; single-letter getters follow field order, a() id through f() createDate,
 * and no setters exist.
 */
package io.swagger.client.model;

import java.util.List;

/**
 * Backend DTO: a chat thread with its messages.
 */
public class Chat {
    private String id;
    private List<Message> messages;
    private String itemId;
    /**
     * Both dates are plain strings, unlike Message's DateTime, so any parsing falls to the caller.
     */
    private String updateDate;
    private StatusEnum status;
    private String createDate;

    public String a() {
        return id;
    }

    public List<Message> b() {
        return messages;
    }

    public String c() {
        return itemId;
    }

    public String d() {
        return updateDate;
    }

    public StatusEnum e() {
        return status;
    }

    public String f() {
        return createDate;
    }

    public enum StatusEnum {
        OPEN, CLOSED;

        public String getValue() {
            return name();
        }
    }
}
