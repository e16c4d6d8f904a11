// Stand-in for a Facebook login internal (the SDK is not used here): only the members the merged classes call. Nothing is signed in and nothing is sent.
package com.facebook.login;

public class DeviceAuthDialog {
    public static final a_2 r = new a_2();

    /** Cancels the device login: the user stays not signed in. */
    public void f() {
    }

    public static class a_2 {
    }
}
