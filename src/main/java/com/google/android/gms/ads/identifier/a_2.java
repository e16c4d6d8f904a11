/*
 * Returns a new mutable HashMap on every call, so callers can add entries.
 */
package com.google.android.gms.ads.identifier;

import java.util.HashMap;

/**
 * The app's outlined helper: a HashMap holding one key and value.
 */
public final class a_2 {
    private a_2() {
    }

    public static HashMap a(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }
}
