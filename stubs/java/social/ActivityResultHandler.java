// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is signed in and nothing is sent.
package social;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
