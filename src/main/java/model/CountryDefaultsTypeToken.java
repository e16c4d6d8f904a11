/*
 * Captures the generic list type when constructed, so Gson can read a JSON array into
 * CountryDefault objects.
 */
package model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/** The Gson type of a list of CountryDefault. */
public class CountryDefaultsTypeToken extends TypeToken<ArrayList<CountryDefault>> {

    public final Type type = getType();
}
