/*
 * Gives every screen one Handler bound to the main looper, so work posted or delayed through it
 * runs on the UI thread whichever thread posts it.
 */
package com.belrito.base.activity;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BelritoBaseActivity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** A handler on the main thread, for work the screen posts (delayed UI steps). */
    public Handler getHandler() {
        return handler;
    }
}
