// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is stored or sent anywhere.
package app.data;

public final class EventStore {
    public static final encoding.Encoding ENCODING = new encoding.Encoding("proto");

    public interface Function {
        Object apply(Object input);
    }
}
