/*
 * Plain bean holding one product-detail tab's title, body and type; nothing here checks type or
 * chooses between HTML and link, so that choice rests with whoever reads it.
 */
package app.model;

/** One info tab of the product detail screen: its title, its HTML (or link) and its content type ("url" for a link). */
public class DetailPageDescription {
    public String title;
    public String description;
    public String type;

    public DetailPageDescription() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
