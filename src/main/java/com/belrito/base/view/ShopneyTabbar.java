/*
 * Linear layout for the bottom tab bar, with pass-through constructors. TabListener declares no
 * methods, so it only marks a type that the host screen can implement.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom tab bar of the tab-bar main screen.
 */
public class ShopneyTabbar extends LinearLayout {

    /** Told about the tab bar's tabs by the screen that hosts it. */
    public interface TabListener {
    }

    public ShopneyTabbar(Context context) {
        super(context);
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
