// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package com.facebook.share.model;

public class SharePhoto {
    public android.graphics.Bitmap h;
    public android.net.Uri i;
    public boolean j;
}
