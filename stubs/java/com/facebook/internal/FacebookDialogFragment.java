package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.facebook.FacebookException;

/**
 * Stand-in for the Facebook SDK's dialog fragment (Facebook sign-in and sharing are not part of
 * this build). Completing it ends its activity: RESULT_OK with the values, or RESULT_CANCELED
 * when there was an error.
 */
public class FacebookDialogFragment extends DialogFragment {
    public void a(Bundle values, FacebookException error) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        if (values != null) {
            intent.putExtras(values);
        }
        activity.setResult(error == null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
