package a0;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stand-in for Glide's bitmap pool under its obfuscated name: hands out bitmaps from the real
 * Glide pool it wraps.
 */
public class a_2 {
    public final BitmapPool pool;

    public a_2(BitmapPool pool) {
        this.pool = pool;
    }

    /** A bitmap of the given size and configuration, reused from the pool when it has one. */
    public Bitmap c(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
