package r0;

/**
 * The transition that comes with a loaded image; the app's targets show the image without one.
 */
public interface c_2 {
}
