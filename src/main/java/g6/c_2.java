/*
 * Abstract luminance source: subclasses supply the bytes, and this class stores the image
 * dimensions.
 */
package g6;

/**
 * The greyscale luminance of an image, one byte per pixel, row by row.
 */
public abstract class c_2 {
    /** The width in pixels. */
    public final int a;
    /** The height in pixels. */
    public final int b;

    /**
     * Only records the dimensions; subclasses must keep their returned data consistent with them.
     */
    protected c_2(int width, int height) {
        this.a = width;
        this.b = height;
    }

    /** The luminance of the whole image, row after row. */
    public abstract byte[] a();

    /** The luminance of row y; row is reused when it is large enough. */
    public abstract byte[] b(int y, byte[] row);
}
