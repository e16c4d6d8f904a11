/*
 * Fixed-length bit row that packs bit i into word i/32 at position i%32.
 */
package imaging.binarizer;

/**
 * A row of bits (one per pixel of an image row), packed 32 to an int.
 */
public final class a_2 {
    /** The packed bits. */
    public int[] a;
    /** The number of bits. */
    public int h;

    public a_2(int size) {
        this.h = size;
        // Rounds up to whole ints: for example, 33 bits need (33+31)/32 = 2 words.
        this.a = new int[(size + 31) / 32];
    }

    /** Sets bit i. */
    public void l(int i) {
        // For a non-negative i, i & 0x1f equals i % 32; bit 40 sets bit 8 of a[1].
        a[i / 32] |= 1 << (i & 0x1f);
    }
}
