/*
 * Realm-stored content source of a tab: a type string, a page id, a metafield namespace and key,
 * and a value. Which fields are filled depends on the source type. The class enforces no
 * combination, so the unused fields stay null.
 */
package model;

import io.realm.RealmObject;

/**
 * Where a product-detail tab takes its content from: a page id, or a metafield (namespace and
 * key), with the source type ("PAGEID", "METAFIELD", "PAGEREF_METAFIELD", ...).
 */
public class TabSource extends RealmObject {

    public String sourceType;
    public String pageId;
    public String namespace;
    public String key;
    /**
     * Stored beside the lookup fields; nothing here keeps it consistent with namespace and key.
     */
    public String value;

    public TabSource() {
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
