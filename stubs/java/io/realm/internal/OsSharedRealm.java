// Stand-in for io.realm.internal.OsSharedRealm (Realm Java): only its version, which each commit
// advances.
package io.realm.internal;

import java.util.concurrent.atomic.AtomicLong;

public final class OsSharedRealm {

    /**
     * Shared by all instances, so advance() on one moves every instance's version, unlike Realm.
     */
    private static final AtomicLong VERSION = new AtomicLong();

    public final Object configuration;

    public OsSharedRealm(Object configuration) {
        this.configuration = configuration;
    }

    public VersionID getVersionID() {
        return new VersionID(VERSION.get());
    }

    public void advance() {
        VERSION.incrementAndGet();
    }

    public static final class VersionID {
        public final long version;

        VersionID(long version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof VersionID && ((VersionID) o).version == version;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(version);
        }
    }
}
