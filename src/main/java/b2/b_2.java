/*
 * Holder that cannot be created, kept for its nested a_2 callback interface. onComplete takes a
 * boxed Boolean, so a null can be passed.
 */
package b2;

/** Holder of the app's completion listener type. */
public final class b_2 {
    private b_2() {
    }

    /** Told once a piece of work is done, with its outcome (the product tabs are ready to build). */
    public interface a_2 {
        void onComplete(Boolean success);
    }
}
