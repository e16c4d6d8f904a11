/*
 * Plain, unstored holder for a side-menu section header. The two-argument constructor sets both
 * public fields, or callers assign them directly.
 */
package app.model;

/** A section header row of the side menu (type and title); not stored. */
public class MenuSectionItem {

    public String type;
    public String title;

    public MenuSectionItem() {
    }

    public MenuSectionItem(String type, String title) {
        this.type = type;
        this.title = title;
    }
}
