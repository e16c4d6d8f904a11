package keys;

/**
 * A key object for registry maps; two keys are equal only when they are the same object.
 */
public final class LookupKey {
}
