/*
 * Resets an edit text's color to the gray text color whenever its content changes, resolving the
 * color through the host helper's context.
 */
package app.alerts;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrito.base.view.BelritoEditText;

public class ColorTextWatcher implements TextWatcher {
    public final BelritoEditText editText;
    public final AlertDialogHelper host;

    public ColorTextWatcher(AlertDialogHelper host, BelritoEditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs for every change, including text set from code, so any color applied earlier
        // is replaced.
        this.editText.setTextColor(this.host.context.getResources().getColor(com.belrito.R.color.text_gray));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }
}
