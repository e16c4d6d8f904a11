// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package json;

public class JsonRequestEncoder {
    public JsonEncoderConfig config = new JsonEncoderConfig();
}
