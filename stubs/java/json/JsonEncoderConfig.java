// Stand-in for a Google data-transport internal (the library is not used here): only the members the merged classes call. Nothing is sent anywhere.
package json;

import java.util.HashMap;
import java.util.Map;

public class JsonEncoderConfig {
    public Map<Class<?>, Object> objectEncoders = new HashMap<>();
    public Map<Class<?>, Object> valueEncoders = new HashMap<>();
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
