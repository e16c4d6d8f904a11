// Stand-in for a Facebook SDK internal (the SDK is not used here): only the members the merged classes call. Nothing is sent anywhere.
package app.callback;

public final class MappingUtils {
    public interface Mapper {
        org.json.JSONObject map(com.facebook.share.model.SharePhoto photo);
    }
}
