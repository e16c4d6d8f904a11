// Stand-in for io.realm.RealmConfiguration (Realm Java); see io.realm.v0_2.
package io.realm;

public class RealmConfiguration extends v0_2 {

    public RealmConfiguration(String path) {
        super(path);
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Ignored, and build() keeps only the name; Realm's builder keeps the version.
         */
        public Builder schemaVersion(long version) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allow) {
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allow) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
