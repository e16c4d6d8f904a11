/*
 * When the image resource arrives as a Bitmap, scales it to 512 pixels wide and opens a share
 * chooser carrying the product title and the given text as plain text.
 */
package app.alerts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.belrito.BelritoApplication;

import app.model.Product;
import com.belrito.R;

public class ShareImageListener extends s0.g_2 {
    public final Product product;
    public final String text;
    public final Context context;

    public ShareImageListener(Product product, String text, Context context) {
        this.product = product;
        this.text = text;
        this.context = context;
    }

    @Override
    public void a(Object resource, r0.c_2 transition) {
        Bitmap bitmap = (Bitmap) resource;
        bitmap.getHeight();
        bitmap.getWidth();
        int dstWidth = 512;
        // The height keeps the aspect ratio, using double division before truncation: a 1024 by
        // 768 bitmap gives 512 / 1024.0 * 768 = 384.
        int dstHeight = (int)(dstWidth / ((double)bitmap.getWidth()) * bitmap.getHeight());

        bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/plain");

        String shareBody = product.getTitle() + "\n" + text;

        share.putExtra("android.intent.extra.TEXT", shareBody);
        // FLAG_ACTIVITY_NEW_TASK on both the share intent and the chooser lets context be a
        // non-activity context such as the application.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent chooser = Intent.createChooser(share, BelritoApplication.instance.getResources().getString(R.string.preview_button_title_tap_to_share));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(chooser);
    }
}
