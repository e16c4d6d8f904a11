/*
 * Once the base photo screen is built, a PhotoTouchListener holding this activity is set on the
 * inherited photoView, replacing any earlier touch listener.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import app.handlers.PhotoTouchListener;

/** The photo screen that also closes when the photo is let go zoomed out. */
public class Theme2ShowPhotoActivity extends CommonShowPhotoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoView.setOnTouchListener(new PhotoTouchListener(this));
    }
}
