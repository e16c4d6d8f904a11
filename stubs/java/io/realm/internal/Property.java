// Stand-in for io.realm.internal.Property (Realm Java): schema property handles. a(type, required) =
// convertFromRealmFieldType.
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.concurrent.atomic.AtomicLong;

public final class Property {

    private static final AtomicLong HANDLES = new AtomicLong(1);

    private Property() {
    }

    public static int a(RealmFieldType type, boolean required) {
        return type.ordinal() | (required ? 0 : 64);
    }

    /**
     * Returns a counter value, not a native handle; no property is created.
     */
    public static long nativeCreatePersistedProperty(String name, String publicName, int type, boolean isPrimary, boolean isIndexed) {
        return HANDLES.getAndIncrement();
    }

    public static long nativeCreatePersistedLinkProperty(String name, String publicName, int type, String linkedClassName) {
        return HANDLES.getAndIncrement();
    }
}
