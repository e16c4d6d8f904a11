/*
 * Checks a view's input type for password variations. Only a TextView or a subclass of it can
 * match; any other view gives false.
 */
package s1;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

/**
 * Tells whether a view holds data that must not be read, such as a password.
 */
public final class d_2 {
    private d_2() {
    }

    public static boolean b(View view) {
        if (!(view instanceof TextView)) {
            return false;
        }
        // Masking with TYPE_MASK_VARIATION drops the class and flag bits, so a password field that
        // also carries extra flags still matches.
        int variation = ((TextView) view).getInputType() & InputType.TYPE_MASK_VARIATION;
        // Any of the four variations counts, whether the password is visible or hidden.
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
