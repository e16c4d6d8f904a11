package converters;

import com.google.gson.reflect.TypeToken;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

/**
 * Stand-in for the gson-jodatime type constants (not served): the Gson type of a Joda-Time
 * DateTime, for registering DateTimeConverter.
 */
public final class ConverterTypes {
    public static final Type DATE_TIME_TYPE = new TypeToken<DateTime>() { }.getType();

    private ConverterTypes() {
    }
}
