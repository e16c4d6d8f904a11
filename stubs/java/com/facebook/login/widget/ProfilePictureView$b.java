// Stand-in for a Facebook login internal (the SDK is not used here): only the members the merged classes call. No picture is fetched: the user is not signed in.
package com.facebook.login.widget;

public class ProfilePictureView$b implements app.callback.PictureRequest.Callback {
    public ProfilePictureView this$0;
}
