/*
 * Sets a button's label to a string resource converted to upper case.
 */
package app.handlers;

import android.content.res.Resources;

import com.belrito.base.view.BelritoButton;

public final class ButtonUtil {
    public static void setUpperCaseText(Resources resources, int resId, BelritoButton button) {
        // Calling toUpperCase() without arguments follows the device's default locale.
        button.setText(resources.getString(resId).toUpperCase());
    }
}
