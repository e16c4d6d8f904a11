/*
 * Static helper that works in a fixed order: FontSetter.setFont gets the style, both contexts and
 * the view, and then the spacing is set on the same view.
 */
package app.ui;

import android.content.Context;

import com.belrito.base.model.FontStyle;
import com.belrito.base.view.BelritoTextView;

import ui.FontSetter;

/**
 * Sets a text view in the shop font of the given weight, with the given letter spacing.
 */
public final class FontStyler {

    private FontStyler() {
    }

    public static void apply(FontStyle style, Context context, BelritoTextView textView, Context host, float spacing) {
        FontSetter.setFont(style, context, textView, host);
        textView.setSpacing(spacing);
    }
}
