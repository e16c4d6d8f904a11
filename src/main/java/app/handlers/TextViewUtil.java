package app.handlers;

import android.content.res.Resources;

import com.belrito.base.view.BelritoTextView;

// Static helper: sets a text view's text from a string resource, uppercased.
public final class TextViewUtil {
    public static void setUpperCaseText(Resources resources, int stringId, BelritoTextView belritoTextView) {
        // Uppercases with the default locale.
        belritoTextView.setText(resources.getString(stringId).toUpperCase());
    }
}
