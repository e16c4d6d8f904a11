/*
 * Stores a page or article by id with its HTML body, summary and link. It adds alias accessors
 * (name, description, body, url) that read and write the same title, bodyHtml and link fields.
 * Metaobject.asPage also builds unsaved instances of this class.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A shop page (or blog article) as stored for the info tabs and links.
 */
public class PageItem extends RealmObject {

    /**
     * Realm primary key. asPage copies the metaobject's id here, so if both kinds of page were
     * saved, the later save would replace the earlier one.
     */
    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    public String bodyHtml;
    public String bodySummary;
    public String link;

    public PageItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public void setBodyHtml(String bodyHtml) {
        this.bodyHtml = bodyHtml;
    }

    public String getBodySummary() {
        return bodySummary;
    }

    public void setBodySummary(String bodySummary) {
        this.bodySummary = bodySummary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** Same as getBodyHtml. */
    public String getBody() {
        return bodyHtml;
    }

    /** The page's web address (same as getLink). */
    public String getUrl() {
        return link;
    }

    /** The page's title (same as getTitle). */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        // Writes title, so setName and setTitle overwrite each other.
        this.title = name;
    }

    /** The page's HTML content (same as getBodyHtml). */
    public String getDescription() {
        return bodyHtml;
    }

    public void setDescription(String description) {
        // Writes bodyHtml, the field that getBody, getDescription and getBodyHtml all return.
        this.bodyHtml = description;
    }
}
