package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's web dialog (Facebook sign-in and sharing are not part of this
 * build): a plain dialog that can be shown and cancelled.
 */
public class WebDialog extends Dialog {
    /** Shared settings of the web dialogs. */
    public static final b_2 s = new b_2();

    public WebDialog(Context context) {
        super(context);
    }

    /** Settings shared by the web dialogs. */
    public static final class b_2 {
    }

    /** Told when a web dialog completes, with its values or an error. */
    public interface d_2 {
        void a(Bundle values, FacebookException error);
    }
}
