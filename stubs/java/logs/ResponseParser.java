// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package logs;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    /** Reads a "nextRequestWaitMillis" number from the JSON body; 0 when absent. */
    public static Object fromJson(Reader reader) throws IOException {
        android.util.JsonReader json = new android.util.JsonReader(reader);
        long next = 0L;
        json.beginObject();
        while (json.hasNext()) {
            if ("nextRequestWaitMillis".equals(json.nextName())) {
                next = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new ParsedResponse(next);
    }
}
