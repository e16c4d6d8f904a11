/*
 * Runs follow-up work on the sign-up screen. Kind 0 re-enables the sign-up button and hides the
 * progress bar. Any other kind sends a sign-up analytics event, then either navigates on or
 * creates a customer, depending on where the screen was opened from.
 */
package app.handlers;

import android.text.TextUtils;

import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.model.AnalyticsEvent;
import com.belrito.base.util.AnalyticsTracker;

import java.util.Objects;

import app.shop.api.ShopifyApi;
import app.shop.util.CallbackDispatcher;

public final class SignUpRunnable implements Runnable {
    public final int kind;
    public final CommonSignUpActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                CommonSignUpActivity signUpActivity = this.activity;
                signUpActivity.signUpButton.setEnabled(true);
                // The value 8 is View.GONE, so the progress bar also stops taking layout space.
                signUpActivity.progressBar.setVisibility(8);
                return;
            }
            default: {
                CommonSignUpActivity commonSignUpActivity = this.activity;
                // When the screen was opened from the basket, the tracker's source is set to
                // signup before the event below is sent.
                if (!TextUtils.isEmpty(commonSignUpActivity.openedFrom) && "basket".equals(commonSignUpActivity.openedFrom)) {
                    AnalyticsTracker.getInstance().setSource("signup");
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance();
                AnalyticsEvent analyticsEvent = tracker.event;
                // Throws NullPointerException if the tracker has no shared event; that shared
                // event is reused, with each field overwritten and data cleared.
                Objects.requireNonNull(analyticsEvent);
                analyticsEvent.type = AnalyticsEvent.EventType.SIGNUP.toString();
                analyticsEvent.source = AnalyticsEvent.EventSource.APPLICATION.toString();
                analyticsEvent.platform = "ANDROID";
                analyticsEvent.data = null;
                tracker.send(analyticsEvent);
                // Only an openedFrom of loyalty creates a customer from the typed email and
                // password; an empty or any other value runs SignUpNavigationTask instead.
                if (TextUtils.isEmpty(commonSignUpActivity.openedFrom) || !commonSignUpActivity.openedFrom.equals("loyalty")) {
                    commonSignUpActivity.runOnUiThread(new SignUpNavigationTask(commonSignUpActivity, 1));
                    return;
                } else {
                    ShopifyApi.createCustomer(String.valueOf(commonSignUpActivity.emailInput.getText()), String.valueOf(commonSignUpActivity.passwordInput.getText()), new CallbackDispatcher(commonSignUpActivity));
                    return;
                }
            }
        }
    }

    public SignUpRunnable(CommonSignUpActivity commonSignUpActivity, int i) {
        this.kind = i;
        this.activity = commonSignUpActivity;
    }
}
