/*
 * Holds a list of version texts as a Realm object and answers whether a given version is in it.
 */
package app.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * App versions whose stored data is reset at start-up (AppConfig.resetVersions).
 */
public class VersionList extends RealmObject {

    public RealmList<RealmString> versions = new RealmList<>();

    public VersionList() {
    }

    public RealmList<RealmString> getVersions() {
        return versions;
    }

    public void setVersions(RealmList<RealmString> versions) {
        this.versions = versions;
    }

    /** Whether the list names this version. */
    public boolean contains(String version) {
        // Checks the entries one by one in list order, skipping null entries and null values. The
        // match is exact and case-sensitive, so "1.2" does not match "1.2.0". A null version never
        // matches.
        for (RealmString v : versions) {
            if (v != null && v.value != null && v.value.equals(version)) {
                return true;
            }
        }
        return false;
    }
}
