// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is signed in and nothing is sent.
package app.callback;

import android.content.Intent;

public class DefaultResultHandler implements social.ActivityResultHandler {
    /** No login is in progress, so no result is handled. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
