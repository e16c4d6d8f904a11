/*
 * An enum with one constant, CACHE; its ordinal is 0.
 */
package o1;

/**
 * Kinds of diagnostic log output that can be switched on separately.
 */
public enum d0_2 {
    CACHE
}
