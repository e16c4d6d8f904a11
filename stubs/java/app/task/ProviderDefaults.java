// Stand-in for a Firebase components internal (the library is not used here): only the members the merged classes call.
package app.task;

public final class ProviderDefaults {
    /** The delegate of a holder that has not been given its provider yet. */
    public static final Object EMPTY = new Object();
}
