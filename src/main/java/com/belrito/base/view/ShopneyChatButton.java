/*
 * Frame layout for the product screen's chat button, with a static helper that puts the chat icon
 * on any given image view and ignores a null one.
 */
package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrito.R;

/**
 * The chat / feedback button of the product screen.
 */
public class ShopneyChatButton extends FrameLayout {

    public ShopneyChatButton(Context context) {
        super(context);
    }

    public ShopneyChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the chat icon on the given image view. */
    public static void setImageDrawableByType(Context context, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.chat_icon);
        }
    }
}
