/*
 * Abstract base that stores its luminance source once, at construction, and leaves every
 * conversion to subclasses. Callers must handle the NotFoundException that either conversion
 * method may throw.
 */
package c5;

import com.google.zxing.NotFoundException;

import g6.c_2;
import imaging.binarizer.a_2;

/**
 * Turns the luminance of an image into black and white bits.
 */
public abstract class b_2 {
    /** The luminance source. */
    public final c_2 a;

    protected b_2(c_2 source) {
        this.a = source;
    }

    /** A new binarizer of the same kind for another source. */
    public abstract b_2 a(c_2 source);

    /** The whole image as a bit matrix. */
    public abstract imaging.binarizer.b_2 b() throws NotFoundException;

    /** Row y as bits, reusing row when it is large enough. */
    public abstract a_2 c(int y, a_2 row) throws NotFoundException;
}
