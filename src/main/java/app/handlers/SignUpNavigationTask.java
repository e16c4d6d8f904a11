/*
 * Runs sign-up follow-ups on the UI thread. Action 0 re-enables the sign-up button and hides the
 * progress bar. Any other value hides the bar and then takes one of two paths. If the activity was
 * started from serviceManager, it opens a service screen; otherwise it returns the entered email
 * and password to the caller and finishes.
 */
package app.handlers;

import android.content.Intent;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.util.AppUtils;

public final class SignUpNavigationTask implements Runnable {
    public final int action;
    public final CommonSignUpActivity mainActivity;

    public SignUpNavigationTask(CommonSignUpActivity commonSignUpActivity, int i) {
        this.action = i;
        this.mainActivity = commonSignUpActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.mainActivity.signUpButton.setEnabled(true);
                // 8 is View.GONE.
                this.mainActivity.progressBar.setVisibility(8);
                return;
            default:
                this.mainActivity.progressBar.setVisibility(8);
                Intent resultIntent = new Intent();
                String str = this.mainActivity.from;
                if (str != null) {
                    resultIntent.putExtra("from", str);
                }
                // For serviceManager, the product, category and variant id extras of the
                // activity's own launch intent are copied to the service screen, whose class
                // AppUtils resolves by name.
                if ("serviceManager".equals(this.mainActivity.from)) {
                    Intent productIntent = new Intent(this.mainActivity, AppUtils.getActivityClass(AppUtils.getServiceScreenName(), true));
                    productIntent.putExtra("productId", this.mainActivity.getIntent().getStringExtra("productId"));
                    productIntent.putExtra("categoryId", this.mainActivity.getIntent().getStringExtra("categoryId"));
                    productIntent.putExtra("shopifyProductId", this.mainActivity.getIntent().getStringExtra("shopifyProductId"));
                    productIntent.putExtra("shopifyVariantId", this.mainActivity.getIntent().getStringExtra("shopifyVariantId"));
                    this.mainActivity.startActivity(productIntent);
                } else {
                    resultIntent.putExtra("email", String.valueOf(this.mainActivity.emailText.getText()));
                    resultIntent.putExtra("pass", String.valueOf(this.mainActivity.passwordText.getText()));
                    // -1 is Activity.RESULT_OK; the caller receives email, pass and, when set,
                    // from.
                    this.mainActivity.setResult(-1, resultIntent);
                    this.mainActivity.finish();
                }
                return;
        }
    }
}
