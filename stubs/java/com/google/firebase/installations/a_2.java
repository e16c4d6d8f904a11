// Stand-in for an obfuscated Firebase installations internal (the library is not used here): only the members the merged classes call. Nothing is registered or sent.
package com.google.firebase.installations;

public class a_2 {
    public static final Object m = new Object();

    public void b(boolean forceRefresh) {
    }
}
