// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package sdk;

public class ResultDispatcher {
    /** No login handler is registered, so a result is dropped: the user stays signed out. */
    public boolean dispatch(int requestCode, int resultCode, android.content.Intent data) {
        return false;
    }
}
