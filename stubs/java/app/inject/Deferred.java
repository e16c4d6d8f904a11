// Stand-in for a Firebase components internal (the library is not used here): only the members the merged classes call.
package app.inject;

public interface Deferred {
    Object get();
}
