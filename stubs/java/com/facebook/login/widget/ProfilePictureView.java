// Stand-in for a Facebook login internal (the SDK is not used here): only the members the merged classes call. No picture is fetched: the user is not signed in.
package com.facebook.login.widget;

public class ProfilePictureView {
    /** Receives a finished picture request; nothing is shown. */
    public static void a(ProfilePictureView view, Object response) {
    }
}
