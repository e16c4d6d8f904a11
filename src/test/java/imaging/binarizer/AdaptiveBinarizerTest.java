/*
 * Checks AdaptiveBinarizer against EAN-13 barcodes drawn by ZXing's EAN13Writer and repainted by
 * photo() as grey images. In these images the paper brightens linearly across the width while the
 * bars keep a fixed percent of it. differences() counts pixels where the binarizer's bits disagree
 * with the drawn code. The tests expect zero mismatches for the whole image and for one row, and a
 * NotFoundException when bars and paper are nearly equally bright.
 */
package imaging.binarizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import g6.c_2;

/** Barcode images, lit unevenly, turned into black and white bits. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveBinarizerTest {

    /** A grey image of the barcode: the paper brightens from left to right, bars keep dark percent of its light. */
    private static c_2 photo(BitMatrix code, int left, int right, int dark) {
        int width = code.getWidth();
        int height = code.getHeight();
        byte[] pixels = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Paper brightness runs linearly from left at x = 0 toward right, reaching it only
                // past the last column: with left 90, right 250 and width 452, column 226 gets 90
                // + 160 * 226 / 452 = 170, and a bar there gets 170 * 25 / 100 = 42.
                int paper = left + (right - left) * x / width;
                // The byte cast keeps the low 8 bits, so any level above 127 is stored negative
                // (250 becomes -6) and must be read back unsigned.
                pixels[y * width + x] = (byte) (code.get(x, y) ? paper * dark / 100 : paper);
            }
        }
        return new c_2(width, height) {
            @Override
            public byte[] a() {
                // Hands out the array itself, not a copy, so writing into it changes the image.
                return pixels;
            }

            @Override
            public byte[] b(int y, byte[] row) {
                // A null or too short row gets a fresh array; a longer one keeps its bytes past
                // width untouched.
                byte[] out = row != null && row.length >= width ? row : new byte[width];
                System.arraycopy(pixels, y * width, out, 0, width);
                return out;
            }
        };
    }

    private static int differences(BitMatrix code, b_2 bits) {
        int differences = 0;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                differences += code.get(x, y) == bits.get(x, y) ? 0 : 1;
            }
        }
        return differences;
    }

    @Test
    public void aBarcodeImageGivesItsBarsInBlocksAndInTheSmallImageFallback() throws Exception {
        // ZXing adds a 9-module margin on each side of EAN-13's 95 modules, 113 in all, so 452
        // pixels give exactly 4 pixels per module, and every one of the 64 rows is the same.
        BitMatrix code = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 452, 64);
        AdaptiveBinarizer binarizer = new AdaptiveBinarizer(photo(code, 90, 250, 25));
        b_2 bits = binarizer.b();
        assertEquals(0, differences(code, bits));
        // A second call must return an equal matrix.
        assertEquals(bits, binarizer.b());

        // Half the width gives 2 pixels per module, under a light that only rises from 200 to 240.
        BitMatrix small = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 226, 24);
        assertEquals(0, differences(small, binarizer.a(photo(small, 200, 240, 25)).b()));
    }

    @Test
    public void aRowIsThresholdedOnItsOwnAndAReusedRowKeepsNoOldBits() throws Exception {
        BitMatrix code = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 226, 64);
        AdaptiveBinarizer binarizer = new AdaptiveBinarizer(photo(code, 200, 240, 25));
        a_2 row = new a_2(226);
        // Setting every bit first makes any bit that c() leaves over from the old contents show up
        // as a wrong black pixel.
        java.util.Arrays.fill(row.a, -1);
        row = binarizer.c(10, row);
        // The first and last columns, 0 and 225, are not checked.
        for (int x = 1; x < 225; x++) {
            // Bit x sits in word x / 32 at position x & 31, low bit first: x = 40 is bit 8 of word
            // 1.
            assertEquals("x " + x, code.get(x, 10), ((row.a[x / 32] >>> (x & 31)) & 1) != 0);
        }
    }

    @Test
    public void anImageWithoutContrastHasNoBlackPoint() {
        BitMatrix code = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, 226, 24);
        // Flat paper at 220 with bars at 220 * 95 / 100 = 209 leaves a contrast of 11 levels. For
        // that contrast, both the whole image and a single row, even one asked for with a null
        // row, must throw.
        AdaptiveBinarizer binarizer = new AdaptiveBinarizer(photo(code, 220, 220, 95));
        assertThrows(NotFoundException.class, binarizer::b);
        assertThrows(NotFoundException.class, () -> binarizer.c(12, null));
    }
}
