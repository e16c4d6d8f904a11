/*
 * Holds one analytics event as mutable public fields. A caller fills them, and the tracker turns
 * them into JSON through toJson and then calls reset, so the same object can be filled again. Enum
 * values are stored by name, for example EventType.PRODUCT_VIEW as "PRODUCT_VIEW".
 */
package com.belrito.base.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one event the analytics tracker fills and sends (AnalyticsTracker.event): the app's own event
 * (type, source, platform, description, data) and the category/action/label/value event, with the
 * product name of a product view. reset() clears it for the next use.
 */
public class AnalyticsEvent {

    public enum EventType {
        APP_OPEN, APP_INSTALL, SIGNUP, LOGIN, LANGUAGE_CHANGED, ADDRESS_DELETED, PRODUCT_VIEW, PUSH_OPEN
    }

    public enum EventSource {
        APPLICATION, MENU, CHECKOUT, PUSH
    }

    public enum Category {
        APPLICATION, BASKET
    }

    public enum Action {
        CHECKOUT_TYPE
    }

    /**
     * Null means unset; toJson leaves null fields out through putOpt.
     */
    public String type;
    public String source;
    public String platform;
    public String description;
    public Object data;
    public String category;
    public String action;
    public String label;
    /**
     * A NaN or infinite value makes toJson throw JSONException, which org.json raises for numbers
     * JSON cannot hold.
     */
    public Float value;
    public String productName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Clears every field so that nothing from the last event goes out with the next one.
     */
    public void reset() {
        type = null;
        source = null;
        platform = null;
        description = null;
        data = null;
        category = null;
        action = null;
        label = null;
        value = null;
        productName = null;
    }

    /** The set fields as JSON (unset ones are left out). */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("type", type);
        json.putOpt("source", source);
        json.putOpt("platform", platform);
        json.putOpt("description", description);
        json.putOpt("data", data);
        json.putOpt("category", category);
        json.putOpt("action", action);
        json.putOpt("label", label);
        json.putOpt("value", value);
        json.putOpt("productName", productName);
        return json;
    }
}
