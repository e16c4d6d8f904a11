/*
 * Plain, non-Realm holder for a chat thread; messages starts as an empty mutable list that keeps
 * insertion order.
 */
package app.model;

import java.util.ArrayList;

/**
 * A chat thread of the visitor with the shop, with its messages in order.
 */
public class ChatItem {
    public String id;
    public String createDate;
    public String updateDate;
    public ArrayList<ChatMessage> messages = new ArrayList<>();
}
