// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.callback;

public final class AttachmentStore {
    public static final AttachmentStore INSTANCE = new AttachmentStore();

    public static final class Attachment {
        public final String url;

        public Attachment(java.util.UUID callId, android.graphics.Bitmap bitmap, android.net.Uri uri) {
            this.url = uri != null ? uri.toString() : "attachment:" + callId;
        }
    }
}
