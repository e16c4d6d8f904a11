/*
 * Bit matrix stored row-major in one int array, each row padded to whole 32-bit words so rows
 * start on word boundaries.
 */
package imaging.binarizer;

/**
 * A two-dimensional matrix of bits (one per pixel), each row packed 32 to an int.
 */
public final class b_2 {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public b_2(int width, int height) {
        this.width = width;
        this.height = height;
        // Words per row, rounded up: a width of 33 gives 2 words.
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    /** Sets the bit at (x, y). */
    public void f(int x, int y) {
        // Word index is y*rowSize + x/32; for example, (x=35, y=2) with rowSize 2 sets bit 3 of
        // bits[5].
        bits[y * rowSize + x / 32] |= 1 << (x & 0x1f);
    }

    /** Whether the bit at (x, y) is set. */
    public boolean get(int x, int y) {
        // The unsigned shift >>> brings the wanted bit to position 0, and & 1 isolates it, so bit
        // 31 reads correctly.
        return ((bits[y * rowSize + x / 32] >>> (x & 0x1f)) & 1) != 0;
    }
}
