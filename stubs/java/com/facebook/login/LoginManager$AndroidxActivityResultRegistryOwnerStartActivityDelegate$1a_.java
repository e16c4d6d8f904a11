// Stand-in for a Facebook login internal (the SDK is not used here): only the members the merged classes call. Nothing is signed in and nothing is sent.
package com.facebook.login;

public class LoginManager$AndroidxActivityResultRegistryOwnerStartActivityDelegate$1a_ {
    public androidx.activity.result.ActivityResultLauncher<android.content.Intent> a;
}
