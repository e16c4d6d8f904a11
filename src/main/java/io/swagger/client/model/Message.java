/*
 * Holds one chat message: who sent it, from which device, in which chat, what it refers to, and
 * its text and type. Single-letter getters follow field order, a() deviceId through o() type, and
 * most fields also have a setter so a message can be filled in field by field.
 */
package io.swagger.client.model;

import org.joda.time.DateTime;

/**
 * Backend DTO: a chat message.
 */
public class Message {
    private String deviceId;
    /**
     * id has no setter, so an object built through setters keeps it null.
     */
    private String id;
    private String chatId;
    private String productId;
    private String senderName;
    private String senderId;
    private String variantId;
    private String mediaUrl;
    private String orderId;
    private String collectionId;
    private String link;
    /**
     * metadata is an opaque string; nothing here parses it.
     */
    private String metadata;
    /**
     * A Joda DateTime, while Chat keeps its dates as strings.
     */
    private DateTime createDate;
    private String text;
    private TypeEnum type;

    public String a() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String b() {
        return id;
    }

    public String c() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String d() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String e() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String f() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String g() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public String h() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String i() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String j() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String k() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String l() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    /**
     * createDate has no setter, so on a message built here m() returns null.
     */
    public DateTime m() {
        return createDate;
    }

    public String n() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TypeEnum o() {
        return type;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public enum TypeEnum {
        TEXT, IMAGE, PRODUCT, COLLECTION, ORDER, LINK, DISCOUNT;

        /**
         * Returns name(), so DISCOUNT yields "DISCOUNT".
         */
        public String getValue() {
            return name();
        }
    }
}
