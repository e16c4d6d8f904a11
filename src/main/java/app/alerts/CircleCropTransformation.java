/*
 * Crops a bitmap to a circle: it takes the largest centred square, paints it through a clamped
 * BitmapShader as an anti-aliased disc on a square ARGB_8888 bitmap and returns that; a null input
 * gives null.
 */
package app.alerts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public class CircleCropTransformation extends h0.d_2 {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    public Bitmap b(a0.a_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int minSide = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // A 300x200 source gives minSide 200 and offsets (50, 0), so the middle 200x200 square is
        // kept.
        Bitmap square = Bitmap.createBitmap(toTransform, (toTransform.getWidth() - minSide) / 2, (toTransform.getHeight() - minSide) / 2, minSide, minSide);
        Bitmap result = pool.c(minSide, minSide, Bitmap.Config.ARGB_8888);
        // When pool.c returns null, a new bitmap of the same size is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(minSide, minSide, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = minSide / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        return CircleCropTransformation.class.getName();
    }
}
