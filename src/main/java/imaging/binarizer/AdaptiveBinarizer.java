package imaging.binarizer;

import com.google.zxing.NotFoundException;

import g6.c_2;
import imaging.binarizer.a_2;
import imaging.binarizer.b_2;

/**
 * Binarizer that thresholds 8x8 pixel blocks against black points averaged from the
 * surrounding blocks. Images smaller than 40x40 are thresholded against a single black point
 * taken from a histogram of sampled rows.
 */
public final class AdaptiveBinarizer extends c5.b_2 {
  public static final byte[] EMPTY_BYTES = {};
  private static final int LUMINANCE_BITS = 5;
  /**
   * Pixels are bucketed by their top five bits: 32 buckets of 8 luminance values each, e.g. pixel
   * 200 falls in bucket 25.
   */
  private static final int LUMINANCE_SHIFT = 8 - LUMINANCE_BITS;
  private static final int LUMINANCE_BUCKETS = 1 << LUMINANCE_BITS;
  private static final int BLOCK_SIZE_POWER = 3;
  private static final int BLOCK_SIZE = 1 << BLOCK_SIZE_POWER;
  /**
   * A block whose max minus min is at most this is treated as flat, without contrast of its own.
   */
  private static final int MIN_DYNAMIC_RANGE = 24;

  public b_2 matrix;
  /**
   * Row buffer reused across calls; initArrays replaces it only when a wider row is needed.
   */
  public byte[] luminances = EMPTY_BYTES;
  public final int[] buckets = new int[LUMINANCE_BUCKETS];

  public AdaptiveBinarizer(c_2 source) {
    super(source);
  }

  @Override
  public a_2 c(int y, a_2 row) throws NotFoundException {
    // Thresholds one row against a black point taken from that row's own histogram. Pixels 0 and
    // width-1 are set only when width is below 3.
    c_2 source = (c_2) a;
    int width = source.a;
    // A row that is too narrow is replaced; one wide enough is reused, so its backing array is
    // zeroed first or bits from an earlier row would remain.
    if (row == null || row.h < width) {
      row = new a_2(width);
    } else {
      int length = row.a.length;
      for (int i = 0; i < length; i++) {
        row.a[i] = 0;
      }
    }

    // Clears the buckets; they accumulate, so skipping this would mix in the previous histogram.
    initArrays(width);
    byte[] localLuminances = source.b(y, luminances);
    int[] localBuckets = buckets;
    for (int x = 0; x < width; x++) {
      int pixel = localLuminances[x] & 0xff;
      localBuckets[pixel >> LUMINANCE_SHIFT]++;
    }
    // Throws NotFoundException when the row has too little contrast.
    int blackPoint = estimateBlackPoint(localBuckets);

    if (width < 3) {
      // Special case for very small images
      for (int x = 0; x < width; x++) {
        if ((localLuminances[x] & 0xff) < blackPoint) {
          row.l(x);
        }
      }
    } else {
      int left = localLuminances[0] & 0xff;
      int center = localLuminances[1] & 0xff;
      for (int x = 1; x < width - 1; x++) {
        int right = localLuminances[x + 1] & 0xff;
        // A simple -1 4 -1 box filter with a weight of 2.
        int luminance = ((center << 2) - left - right) / 2;
        if (luminance < blackPoint) {
          row.l(x);
        }
        left = center;
        center = right;
      }
    }
    return row;
  }

  @Override
  public c5.b_2 a(c_2 source) {
    return new AdaptiveBinarizer(source);
  }

  public final void initArrays(int luminanceSize) {
    if (luminances.length < luminanceSize) {
      luminances = new byte[luminanceSize];
    }
    for (int x = 0; x < LUMINANCE_BUCKETS; x++) {
      buckets[x] = 0;
    }
  }

  /**
   * Returns a luminance, the low edge of the chosen valley bucket. Expects buckets built with
   * LUMINANCE_SHIFT; throws when the two peaks lie too close together.
   */
  public static int estimateBlackPoint(int[] buckets) throws NotFoundException {
    // Find the tallest peak in the histogram.
    int numBuckets = buckets.length;
    int maxBucketCount = 0;
    int firstPeak = 0;
    int firstPeakSize = 0;
    for (int x = 0; x < numBuckets; x++) {
      if (buckets[x] > firstPeakSize) {
        firstPeak = x;
        firstPeakSize = buckets[x];
      }
      if (buckets[x] > maxBucketCount) {
        maxBucketCount = buckets[x];
      }
    }

    // Find the second-tallest peak which is somewhat far from the tallest peak.
    int secondPeak = 0;
    int secondPeakScore = 0;
    for (int x = 0; x < numBuckets; x++) {
      int distanceToBiggest = x - firstPeak;
      // Encourage more distant second peaks by multiplying by square of distance.
      int score = buckets[x] * distanceToBiggest * distanceToBiggest;
      if (score > secondPeakScore) {
        secondPeak = x;
        secondPeakScore = score;
      }
    }

    // Make sure firstPeak corresponds to the black peak.
    if (firstPeak > secondPeak) {
      int temp = firstPeak;
      firstPeak = secondPeak;
      secondPeak = temp;
    }

    // If there is too little contrast in the image to pick a meaningful black point, throw rather
    // than waste time trying to decode the image, and risk false positives.
    if (secondPeak - firstPeak <= numBuckets / 16) {
      // With 32 buckets the limit is 2: peaks at most two buckets, 16 luminance levels, apart are
      // rejected.
      throw NotFoundException.getNotFoundInstance();
    }

    // Find a valley between them that is low and closer to the white peak.
    int bestValley = secondPeak - 1;
    int bestValleyScore = -1;
    for (int x = secondPeak - 1; x > firstPeak; x--) {
      int fromFirst = x - firstPeak;
      // The first factor grows with distance from the black peak, the second shrinks toward the
      // white peak, the last rewards low bucket counts.
      int score = fromFirst * fromFirst * (secondPeak - x) * (maxBucketCount - buckets[x]);
      if (score > bestValleyScore) {
        bestValley = x;
        bestValleyScore = score;
      }
    }

    // Bucket index back to luminance, e.g. valley 12 becomes 96.
    return bestValley << LUMINANCE_SHIFT;
  }

  @Override
  public b_2 b() throws NotFoundException {
    // The matrix is computed once per instance; later calls return the same object.
    if (matrix != null) {
      return matrix;
    }
    c_2 source = (c_2) a;
    int width = source.a;
    int height = source.b;
    // Below 40 pixels on either side there are fewer than five blocks, too few for the 5x5
    // averaging.
    if (width >= 40 && height >= 40) {
      byte[] localLuminances = source.a();
      // Block counts round up, e.g. width 45 gives 5 full blocks plus 1 partial, 6 in all.
      int subWidth = width >> 3;
      if ((width & 0x07) != 0) {
        subWidth++;
      }
      int subHeight = height >> 3;
      if ((height & 0x07) != 0) {
        subHeight++;
      }
      int[][] blackPoints = calculateBlackPoints(localLuminances, subWidth, subHeight, width, height);

      b_2 newMatrix = new b_2(width, height);
      calculateThresholdForBlock(localLuminances, subWidth, subHeight, width, height, blackPoints, newMatrix);
      matrix = newMatrix;
    } else {
      // If the image is too small, fall back to the global histogram approach.
      b_2 newMatrix = new b_2(width, height);

      // Build the histogram from four rows spread over the middle of the image.
      initArrays(width);
      int[] localBuckets = buckets;
      // Rows at 1/5 to 4/5 of the height, e.g. 6, 12, 18, 24 for height 30, each sampled over the
      // middle three fifths of its width.
      for (int y = 1; y < 5; y++) {
        byte[] localLuminances = source.b(height * y / 5, luminances);
        int right = (width << 2) / 5;
        for (int x = width / 5; x < right; x++) {
          int pixel = localLuminances[x] & 0xff;
          localBuckets[pixel >> LUMINANCE_SHIFT]++;
        }
      }
      int blackPoint = estimateBlackPoint(localBuckets);

      byte[] localLuminances = source.a();
      for (int y = 0; y < height; y++) {
        int offset = y * width;
        for (int x = 0; x < width; x++) {
          int pixel = localLuminances[offset + x] & 0xff;
          // Strictly below the black point, whereas thresholdBlock also sets pixels equal to its
          // threshold.
          if (pixel < blackPoint) {
            newMatrix.f(x, y);
          }
        }
      }
      matrix = newMatrix;
    }
    return matrix;
  }

  /**
   * For each block in the image, calculate the average black point using a 5x5 grid
   * of the blocks around it. Also handles the corner cases (fractional blocks are computed based
   * on the last pixels in the row/column which are also used in the previous block).
   */
  private static void calculateThresholdForBlock(byte[] luminances,
                                                 int subWidth,
                                                 int subHeight,
                                                 int width,
                                                 int height,
                                                 int[][] blackPoints,
                                                 b_2 matrix) {
    // The last partial block is shifted back to end at the image edge and overlaps its neighbour,
    // e.g. width 45: block 5 starts at 37, not 40.
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    for (int y = 0; y < subHeight; y++) {
      int yoffset = y << BLOCK_SIZE_POWER;
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      // Clamps the 5x5 window inside the grid, so edge blocks reuse the window of the nearest
      // interior block; needs at least 5 blocks per side.
      int top = cap(y, 2, subHeight - 3);
      for (int x = 0; x < subWidth; x++) {
        int xoffset = x << BLOCK_SIZE_POWER;
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int left = cap(x, 2, subWidth - 3);
        int sum = 0;
        for (int z = -2; z <= 2; z++) {
          int[] blackRow = blackPoints[top + z];
          sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
        }
        // Integer mean of the 25 block black points.
        int average = sum / 25;
        thresholdBlock(luminances, xoffset, yoffset, average, width, matrix);
      }
    }
  }

  private static int cap(int value, int min, int max) {
    return value < min ? min : value > max ? max : value;
  }

  /**
   * Applies a single threshold to a block of pixels.
   */
  private static void thresholdBlock(byte[] luminances,
                                     int xoffset,
                                     int yoffset,
                                     int threshold,
                                     int stride,
                                     b_2 matrix) {
    for (int y = 0, offset = yoffset * stride + xoffset; y < BLOCK_SIZE; y++, offset += stride) {
      for (int x = 0; x < BLOCK_SIZE; x++) {
        if ((luminances[offset + x] & 0xff) <= threshold) {
          matrix.f(xoffset + x, yoffset + y);
        }
      }
    }
  }

  /**
   * Returns one black point per block, indexed [blockY][blockX]. Blocks are filled row by row,
   * left to right, because flat blocks read their upper and left neighbours.
   */
  private static int[][] calculateBlackPoints(byte[] luminances,
                                              int subWidth,
                                              int subHeight,
                                              int width,
                                              int height) {
    int maxYOffset = height - BLOCK_SIZE;
    int maxXOffset = width - BLOCK_SIZE;
    int[][] blackPoints = new int[subHeight][subWidth];
    for (int y = 0; y < subHeight; y++) {
      int yoffset = y << BLOCK_SIZE_POWER;
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      for (int x = 0; x < subWidth; x++) {
        int xoffset = x << BLOCK_SIZE_POWER;
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int sum = 0;
        int min = 0xFF;
        int max = 0;
        // Once the range exceeds MIN_DYNAMIC_RANGE, the inner loop below sums the remaining rows
        // and leaves yy at BLOCK_SIZE, ending this loop too; the sum still covers all 64 pixels,
        // so sum >> 6 is the exact mean.
        for (int yy = 0, offset = yoffset * width + xoffset; yy < BLOCK_SIZE; yy++, offset += width) {
          for (int xx = 0; xx < BLOCK_SIZE; xx++) {
            int pixel = luminances[offset + xx] & 0xFF;
            sum += pixel;
            // still looking for good contrast
            if (pixel < min) {
              min = pixel;
            }
            if (pixel > max) {
              max = pixel;
            }
          }
          // short-circuit min/max tests once dynamic range is met
          if (max - min > MIN_DYNAMIC_RANGE) {
            // finish the rest of the rows quickly
            for (yy++, offset += width; yy < BLOCK_SIZE; yy++, offset += width) {
              for (int xx = 0; xx < BLOCK_SIZE; xx++) {
                sum += luminances[offset + xx] & 0xFF;
              }
            }
          }
        }

        // The default estimate is the average of the values in the block.
        int average = sum >> (BLOCK_SIZE_POWER * 2);
        // Fallback example: min 200 gives 100, below every pixel of the block.
        if (max - min <= MIN_DYNAMIC_RANGE) {
          // If variation within the block is low, assume this is a block with only light or only
          // dark pixels. In that case we do not want to use the average, as it would divide this
          // low contrast area into black and white pixels, essentially creating data out of noise.
          //
          // The default assumption is that the block is light/background. Since no estimate for
          // the level of dark pixels exists locally, use half the min for the block.
          average = min / 2;

          // Only blocks with both an upper and a left neighbour get the correction; the first
          // block row and column keep min / 2. The left neighbour counts twice: weights 1, 2, 1
          // over 4.
          if (y > 0 && x > 0) {
            // Correct the "white background" assumption for blocks that have neighbors by comparing
            // the pixels in this block to the previously calculated black points. This is based on
            // the fact that dark barcode symbology is always surrounded by some amount of light
            // background for which reasonable black point estimates were made. The bp estimated at
            // the boundaries is used for the interior.

            // The (min < bp) is arbitrary but works better than other heuristics that were tried.
            int averageNeighborBlackPoint =
                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
            if (min < averageNeighborBlackPoint) {
              average = averageNeighborBlackPoint;
            }
          }
        }
        blackPoints[y][x] = average;
      }
    }
    return blackPoints;
  }
}
