/*
 * Shows one styled message dialog from values fixed at construction. show() inflates the dialog
 * layout, fills the icon, title, message and button texts, wraps the view in an AlertDialog and
 * shows it, keeping every view it found in public fields. Those fields and the getters stay null
 * until show() has run, so callers must call show() first and only then attach click listeners to
 * the buttons. Calling show() again inflates a fresh view and replaces the references.
 */
package com.belrito.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's message dialog: icon, title, message and up to three buttons. The buttons start
 * hidden unless a text is given; callers set them up after show().
 */
public class BelritoAlertDialogBuilder {

    public final Context context;
    public final String title;
    public final String message;
    public final String positiveText;
    public final String cancelText;
    public final int iconRes;
    public final int themeRes;

    public AlertDialog dialog;
    public ImageView iconView;
    public BelritoTextView titleText;
    public BelritoTextView messageText;
    public LinearLayout buttonContainer;
    public BelritoTextView positiveButton;
    public BelritoTextView cancelButton;
    /** Looked up from the shown dialog when first needed. */
    public BelritoTextView negativeButton;

    /**
     * iconRes and themeRes are resource ids; -1 (or 0) means none.
     */
    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveText,
                                     String cancelText, int iconRes, int themeRes) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.cancelText = cancelText;
        this.iconRes = iconRes;
        this.themeRes = themeRes;
    }

    public void show() {
        // No parent is passed because the AlertDialog supplies the window the view is attached to
        // through setView below.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_belrito_alert, null, false);
        iconView = view.findViewById(R.id.dialogIconIv);
        titleText = view.findViewById(R.id.dialogTitleTv);
        messageText = view.findViewById(R.id.dialogMessageTv);
        buttonContainer = view.findViewById(R.id.dialogButtonContainer);
        positiveButton = view.findViewById(R.id.dialogPositiveBtn);
        cancelButton = view.findViewById(R.id.dialogCancelBtn);

        // Only positive ids count, so both -1 and 0 hide the icon and free its space.
        if (iconRes > 0) {
            iconView.setImageResource(iconRes);
        } else {
            iconView.setVisibility(View.GONE);
        }
        titleText.setText(title);
        messageText.setText(message);
        // A null text leaves the button at the layout's own visibility; an empty string still
        // makes it visible, with no text.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (cancelText != null) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        }

        // With no theme id the builder uses the default dialog theme of the context.
        AlertDialog.Builder builder = themeRes > 0 ? new AlertDialog.Builder(context, themeRes) : new AlertDialog.Builder(context);
        dialog = builder.setView(view).create();
        dialog.show();
    }

    public BelritoTextView getPositiveButton() {
        return positiveButton;
    }

    public BelritoTextView getCancelButton() {
        return cancelButton;
    }
}
