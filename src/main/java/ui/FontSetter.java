/*
 * Looks the typeface up by the style's toString() and applies it; the view keeps its current
 * typeface when the lookup yields null.
 */
package ui;

import android.content.Context;
import android.widget.TextView;

import com.belrito.base.model.FontStyle;
import com.belrito.base.util.AppUtils;

/**
 * Sets a text view in the shop font of the given weight.
 */
public final class FontSetter {

    private FontSetter() {
    }

    /** A null view, or no shop font, leaves things as they are. */
    public static void setFont(FontStyle style, Context context, TextView textView, Context host) {
        if (textView == null) {
            return;
        }
        // style must not be null, since toString() is called on it.
        android.graphics.Typeface typeface = AppUtils.getTypeface(context, style.toString());
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }
}
