/*
 * Stores a blog article as a Realm row keyed by id, linking one Author row and a list of Tag rows.
 * The description and name accessor pairs are aliases over the excerpt and title columns. Writing
 * through either name therefore changes what the other returns.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A blog article as stored: title, content, excerpt (its description), image, author, tags.
 */
public class BlogItem extends RealmObject {

    /**
     * Primary key: no two stored articles share an id, and Realm does not allow it to change after
     * the first write.
     */
    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    public String content;
    public String excerpt;
    public String imageUrl;
    /**
     * The publication time as a raw string; nothing here parses, checks or sorts it.
     */
    public String publishedAt;
    /**
     * A link to a separate Author row that can be null; deleting the article does not by itself
     * delete the author row.
     */
    public Author author;
    /**
     * Starts as an empty list, so getTags on a fresh object returns an empty list rather than
     * null.
     */
    public RealmList<Tag> tags = new RealmList<>();

    public BlogItem() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public RealmList<Tag> getTags() {
        return tags;
    }

    public void setTags(RealmList<Tag> tags) {
        this.tags = tags;
    }

    /** The excerpt shown in lists (same as getExcerpt). */
    public String getDescription() {
        return excerpt;
    }

    public void setDescription(String description) {
        // Writes excerpt: after setDescription("Intro"), getExcerpt also returns "Intro".
        this.excerpt = description;
    }

    /** The article's title (same as getTitle). */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        // Writes title, so setName and setTitle overwrite each other and the last call wins.
        this.title = name;
    }
}
