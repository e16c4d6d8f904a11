/*
 * Takes the image URL from the "url" extra, falling back to AppSettings.findProduct with the
 * "productId" extra, and hands it to Glide to load into the TouchImageView; with no URL the view
 * stays empty.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.belrito.R;
import com.belrito.base.view.TouchImageView;

import app.alerts.AppSettings;
import app.callback.ViewClickHandler;
import app.model.Product;

/**
 * A product photo full screen, to zoom and pan: the "url" extra, else the main image of the
 * product in "productId". "from" tells where it was opened.
 */
public class CommonShowPhotoActivity extends BelritoBaseActivity {

    public static int id;

    public TouchImageView photoView;
    public String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        photoView = findViewById(R.id.photo_view);
        source = getIntent().getStringExtra("from");
        String url = getIntent().getStringExtra("url");
        // An empty or missing "url" extra falls back to the product lookup; when no product is
        // found, or it has no image URL, nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            Product product = AppSettings.findProduct(null, getIntent().getStringExtra("productId"));
            url = product != null ? product.getImageUrl() : null;
        }
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(photoView);
        }
        findViewById(R.id.photo_close).setOnClickListener(new ViewClickHandler(this));
    }
}
