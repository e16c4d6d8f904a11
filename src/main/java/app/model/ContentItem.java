/*
 * Realm row holding two SocialAccount links under an int primary key, so writing id 1 again
 * addresses the same single row instead of adding another.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The fast actions as stored (one row, id 1): the shop's two social-media accounts from the
 * start-up's initial data.
 */
public class ContentItem extends RealmObject {

    @PrimaryKey
    public int id;
    public SocialAccount firstAccount;
    public SocialAccount secondAccount;

    public ContentItem() {
    }
}
