/*
 * Holds a mutable map from lookup keys to load sources, plus one shared default key created when
 * the class loads.
 */
package app.loader;

import java.util.HashMap;
import java.util.Map;

import keys.LookupKey;

public class LoadRegistry {
  public static final LookupKey defaultKey = new LookupKey();
  public final Map<LookupKey, LoadSource<?, ?>> entries = new HashMap<>();
}
