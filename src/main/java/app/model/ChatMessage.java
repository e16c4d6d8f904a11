/*
 * Plain holder for one chat message; besides text, it may carry a media URL, a product, variant,
 * order or collection id, or a link, and every field is public and may be null.
 */
package app.model;

/**
 * One message of a chat thread; type is the backend's message type (TEXT, IMAGE, PRODUCT, ...).
 */
public class ChatMessage {
    public String id;
    public String chatId;
    public String createDate;
    public String text;
    public String formattedText;
    public String senderName;
    public String senderId;
    public String deviceId;
    public String type;
    public String mediaUrl;
    public String productId;
    public String variantId;
    public String orderId;
    public String collectionId;
    public String link;
}
