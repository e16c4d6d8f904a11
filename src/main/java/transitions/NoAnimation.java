/*
 * A stateless marker with one shared instance; the private constructor keeps FACTORY the only one.
 */
package transitions;

/** The "no animation" choice for an image request: the image shows at once. */
public final class NoAnimation {
    public static final NoAnimation FACTORY = new NoAnimation();

    private NoAnimation() {
    }
}
