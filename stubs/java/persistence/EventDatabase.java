// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package persistence;

public class EventDatabase {
    public static final encoding.PayloadEncoding ENCODING = new encoding.PayloadEncoding();

    public interface CursorFunction {
        Object apply(Object cursor);
    }

    public static class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value, Object unused) {
            this.key = key;
            this.value = value;
        }
    }
}
