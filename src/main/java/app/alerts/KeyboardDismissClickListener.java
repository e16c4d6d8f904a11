/*
 * Click listener that hides the soft keyboard of a dialog's edit text and then dismisses that
 * dialog; the helper's context must be an Activity, since both modes cast it to get the input
 * method service.
 */
package app.alerts;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class KeyboardDismissClickListener implements View.OnClickListener {
    public final BelritoEditText editText;
    public final AlertDialog dialog;
    public final AlertDialogHelper holder;
    public final int mode;

    public KeyboardDismissClickListener(AlertDialogHelper alertDialogHelper, BelritoEditText belritoEditText, AlertDialog appCompatDialog, int mode) {
        this.mode = mode;
        this.holder = alertDialogHelper;
        this.editText = belritoEditText;
        this.dialog = appCompatDialog;
    }

    @Override
    public final void onClick(View view) {
        switch(this.mode) {
            case 0: {
                AlertDialogHelper helper = this.holder;
                EditText input = this.editText;
                AppCompatDialog shownDialog = this.dialog;
                Activity activity = (Activity) helper.context;
                IBinder windowToken = input.getWindowToken();
                // "input_method" is the Context.INPUT_METHOD_SERVICE name, so the cast to
                // InputMethodManager holds.
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                // Mode 0 guards on the window token, which is null once the field is detached, and
                // then skips only the hide call.
                if (windowToken != null) {
                    inputManager.hideSoftInputFromWindow(windowToken, 0);
                }
                shownDialog.dismiss();
                break;
            }
            default: {
                AlertDialogHelper helper = this.holder;
                View input = this.editText;
                AppCompatDialog shownDialog = this.dialog;
                InputMethodManager inputManager = (InputMethodManager) ((Activity) helper.context).getSystemService("input_method");
                // Other modes guard on the field itself; flag 0 asks for no special hide
                // behaviour, and the dialog is dismissed whether or not the keyboard was hidden.
                if (input != null) {
                    inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                }
                shownDialog.dismiss();
            }
        }
    }
}
