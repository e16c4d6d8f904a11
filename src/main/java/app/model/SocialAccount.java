/*
 * Stores one social account as a Realm row keyed by its slot number, with the platform, user name
 * and link kept as plain text.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One social-media account of the fast actions as stored: its slot (1 or 2), platform, user name
 * and link.
 */
public class SocialAccount extends RealmObject {

    @PrimaryKey
    public int id;
    public String platform;
    public String username;
    public String url;

    public SocialAccount() {
    }
}
