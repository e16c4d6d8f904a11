/*
 * Opens a mail app addressed to the support email from the general settings. The subject is the
 * product name shown on screen, or the activity title when that view is missing or empty. Without
 * a support address, the click does nothing.
 */
package ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.alerts.AppSettings;
import app.model.AppConfig;

/**
 * The product screen's feedback button: a mail to the shop's support address, the product's title
 * as its subject.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final Activity activity;

    public FeedbackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConfig config = AppSettings.getGeneralSettings(null);
        String email = config != null ? config.getSupportEmail() : null;
        if (TextUtils.isEmpty(email)) {
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        CharSequence title = activity.getTitle();
        TextView name = activity.findViewById(com.belrito.R.id.product_name);
        if (name != null && !TextUtils.isEmpty(name.getText())) {
            title = name.getText();
        }
        // A null title becomes an empty subject rather than the text "null".
        intent.putExtra(Intent.EXTRA_SUBJECT, title == null ? "" : title.toString());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no mail app on the device
        }
    }
}
