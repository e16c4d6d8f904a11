package h0;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for Glide's bitmap transformation base under its obfuscated name: a real Glide
 * {@link BitmapTransformation} whose work is done by {@link #b} and whose cache key is
 * {@link #getId()}.
 */
public abstract class d_2 extends BitmapTransformation {
    /**
     * Context is ignored; the pool comes with each transform call, where Glide 3's base fetched
     * its bitmap pool from the context.
     */
    public d_2(Context context) {
    }

    /** Transforms the bitmap, taking new bitmaps from the pool. */
    public abstract Bitmap b(a0.a_2 pool, Bitmap toTransform, int outWidth, int outHeight);

    /** A key that names this transformation in the image cache. */
    public abstract String getId();

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return b(new a0.a_2(pool), toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof d_2 && getId().equals(((d_2) other).getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }
}
