/*
 * Packs many small deferred actions into one Runnable. Each constructor takes one payload type and
 * fixes kind to a matching number; run switches on kind, casts payload back to that type and
 * performs the action. Constructor and case must agree, so adding an action means adding both with
 * the same number; a mismatched number would cast payload to the wrong type and throw
 * ClassCastException. Actions include flushing UrlMatcher, firing a settings callback, showing or
 * hiding progress views, showing a review-success dialog, finishing screens, logging out and
 * clicking a pickup option in the checkout page.
 */
package app.tasks;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.LiveConfigActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.BelritoAlertDialogBuilder;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;
import com.uxcam.internals.dg;
import com.uxcam.internals.fl;

import app.alerts.AlertDialogHelper;
import app.alerts.AppSettings;
import app.alerts.DismissClickListener;
import app.alerts.ProductsResultListener;


import checks.ArgChecks;

import com.belrito.R;

import app.handlers.JsValueCallback;
import app.handlers.ReviewCreateCallback;

import app.handlers.CheckoutWebViewClient;
import checkout.PageLoadListener;
import checkout.PickupClickCallback;

import org.greenrobot.eventbus.EventBus;
import events.LogoutEvent;

import crash.CrashGuard;
import internal.RemoteSettings;

import java.util.Map;

import polling.Poller;
import io.realm.Realm;

/**
 * Runs one of several deferred actions, chosen by {@link #kind}, on its {@link #payload}.
 */
public final class EmptyResultTask implements Runnable {
    /**
     * Selects the branch in run. Only the constructors set it, each to a distinct value, so it
     * always names the type stored in payload.
     */
    public final int kind;
    public final Object payload;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FlushReason reason = (FlushReason) payload;
                // The flush is skipped entirely while the crash guard has disabled UrlMatcher.
                // Otherwise a null reason fails the parameter check and, like any other throwable
                // from flush, is handed to the guard rather than thrown.
                if (CrashGuard.isDisabled(UrlMatcher.class)) {
                    return;
                }
                try {
                    ArgChecks.requireParameter(reason, "$reason");
                    UrlMatcher.flush(reason);
                    return;
                } catch (Throwable target) {
                    CrashGuard.handle(target, UrlMatcher.class);
                    return;
                }
            case 1:
                RemoteSettings.Callback settingsCallback = (RemoteSettings.Callback) payload;
                RemoteSettings remoteSettings = RemoteSettings.INSTANCE;
                // Only notifies the callback; no settings are loaded in this branch.
                settingsCallback.onLoaded();
                return;
            case 5:
                com.google.android.exoplayer2.source.l_2 sourcePeriod = (com.google.android.exoplayer2.source.l_2) payload;
                Map<String, String> map = com.google.android.exoplayer2.source.l_2.S;
                sourcePeriod.x();
                return;
            case 8:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) payload;
                Object installationsState = com.google.firebase.installations.a_2.m;
                installations.b(false);
                return;
            case 10:
                com.journeyapps.barcodescanner.a_2 scanManager = (com.journeyapps.barcodescanner.a_2) payload;
                // Attaches a TIMEOUT extra set to true to a scan intent and reports it with result
                // code 0 before the manager's own call runs.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                scanManager.a.setResult(0, intent);
                scanManager.a();
                return;
            case 11:
                // Works on the tick's outer poller: its scheduled flag is set to false before
                // schedule is called again.
                Poller poller = ((Poller.Tick) payload).outer;
                poller.scheduled = false;
                poller.schedule();
                return;
            // Visibility 0 is View.VISIBLE, so this shows the progress layout reached through the
            // callback's owner, client and activity.
            case 12:
                ((JsValueCallback) payload).owner.client.activity.progressLayout.setVisibility(0);
                return;
            case 13:
                ReviewCreateCallback reviewCreateCallback = (ReviewCreateCallback) payload;
                // Builds a success dialog for a created review. The title comes from the
                // application resources, and the message and button text come from the callback's
                // activity; the title and button text are upper-cased.
                AlertDialogHelper alertDialog = new AlertDialogHelper(reviewCreateCallback.activity);
                String successMessage = reviewCreateCallback.activity.getString(R.string.write_review_alert_message_success);
                String buttonTitle = reviewCreateCallback.activity.getString(R.string.button_title_ok).toUpperCase();
                // Passed below, together with the dialog, to the positive button's click listener.
                androidx.appcompat.widget.a_2 dismissAction = new androidx.appcompat.widget.a_2(reviewCreateCallback);
                (alertDialog.builder = new BelritoAlertDialogBuilder(alertDialog.context,
                        BelritoApplication.instance.getResources().getString(R.string.write_review_alert_title_success)
                        .toUpperCase(), successMessage, null, null, R.drawable.order_success_icon, -1)).show();
                // Runs after show() on the line above, so the style and button changes apply to a
                // dialog that is already displayed.
                AlertDialogHelper.styleDialog(alertDialog.builder, alertDialog.context);
                if (buttonTitle == null) {
                    buttonTitle = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
                }
                // The button is set up only when the builder exposes one. Visibility 0 makes it
                // visible, its text is upper-cased, and a click goes through DismissClickListener
                // with the dialog and the dismiss action.
                if (alertDialog.builder.getPositiveButton() != null) {
                    alertDialog.builder.getPositiveButton().setVisibility(0);
                    alertDialog.builder.getPositiveButton().setText(buttonTitle.toUpperCase());
                    AlertDialogHelper.styleGreenButton(alertDialog.context, alertDialog.builder.getPositiveButton());
                    alertDialog.builder.getPositiveButton().setOnClickListener(new DismissClickListener(alertDialog, dismissAction));
                }
                return;
            case 14:
                Activity activity = (LiveConfigActivity) payload;
                int liveConfigMode = LiveConfigActivity.mode;
                // Reads the redirect URL from the app settings stored in the default Realm, opens
                // it, then finishes the activity.
                AppUtils.openUrl(activity, AppSettings.load(Realm.getDefaultInstance()).getRedirectUrl());
                activity.finish();
                return;
            case 15:
                ScanActivity scanActivity = (ScanActivity) payload;
                boolean scanActive = ScanActivity.active;
                // Resumes scanning on the ScanActivity carried as payload.
                scanActivity.resumeScanning();
                return;
            case 16:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) payload;
                int editProfileMode = CommonEditProfileFragment.mode;
                // getActivity() must not be null when this runs, or a NullPointerException follows
                // instead of the screen closing.
                commonEditProfileFragment.getActivity().finish();
                return;
            // Visibility 8 is View.GONE, so the fragment's progress bar is hidden and takes no
            // layout space.
            case 17:
                ((PageLoadListener) payload).fragment.mProgressBar.setVisibility(8);
                return;
            case 18:
                CommonProfileFragment commonProfileFragment = (CommonProfileFragment) payload;
                int profileMode = CommonProfileFragment.mode;
                // Logs the customer out first, then posts a LogoutEvent on the default EventBus,
                // so subscribers are notified after the logout step.
                AppUtils.logoutCustomer();
                EventBus.getDefault().post(new LogoutEvent());
                return;
            case 19:
                CheckoutWebViewClient.PickupCallback pickupCallback = (CheckoutWebViewClient.PickupCallback) payload;
                // The web view may be null, in which case nothing happens. Otherwise a script
                // clicks the checkout input whose value is the stored pickup-store handle, and the
                // script's result goes to PickupClickCallback.
                WebView webView = pickupCallback.outer.activity.mWebView;
                if (webView != null) {
                    webView.evaluateJavascript("(function() { document.querySelector('input[name=\"checkout[pick_up_in_store][handle]\"][value=\"" + AppUtils.getPickupStoreHandle() + "\"]').click()})()", new PickupClickCallback(pickupCallback));
                    return;
                }
                return;
            // Hides the loyalty fragment's loading view with GONE.
            case 20:
                ((LoyaltyLionFragment.LoadCallback) payload).outer.loadingView.setVisibility(8);
                return;
            // Delivers a result with all four arguments null to the listener.
            case 21:
                ((ProductsResultListener) payload).onResult(null, null, null, null);
                return;
            case 22:
                ((Theme1MainActivity) payload).updateLayout();
                return;
            case 23:
                // Reveals the product detail content by restoring full opacity and removing the
                // loading view together.
                Theme1ProductDetailActivity theme1ProductDetailActivity = (Theme1ProductDetailActivity) payload;
                theme1ProductDetailActivity.contentView.setAlpha(1.0f);
                theme1ProductDetailActivity.loadingView.setVisibility(8);
                return;
            // Reached by kind 24, which only the last constructor sets.
            default:
                dg.b((fl) payload);
                return;
        }
    }

    /**
     * Each constructor pairs its payload type with the kind that run casts back to. The numbers
     * are not consecutive or in order, and 24 is handled by the default branch.
     */
    public EmptyResultTask(FlushReason obj) {
        this.kind = 0;
        this.payload = obj;
    }

    public EmptyResultTask(PageLoadListener obj) {
        this.kind = 17;
        this.payload = obj;
    }

    public EmptyResultTask(RemoteSettings.Callback obj) {
        this.kind = 1;
        this.payload = obj;
    }

    public EmptyResultTask(com.google.android.exoplayer2.source.l_2 obj) {
        this.kind = 5;
        this.payload = obj;
    }

    public EmptyResultTask(com.google.firebase.installations.a_2 obj) {
        this.kind = 8;
        this.payload = obj;
    }

    public EmptyResultTask(com.journeyapps.barcodescanner.a_2 obj) {
        this.kind = 10;
        this.payload = obj;
    }

    public EmptyResultTask(Poller.Tick obj) {
        this.kind = 11;
        this.payload = obj;
    }

    public EmptyResultTask(JsValueCallback jsValueCallback) {
        this.kind = 12;
        this.payload = jsValueCallback;
    }

    public EmptyResultTask(ReviewCreateCallback obj) {
        this.kind = 13;
        this.payload = obj;
    }

    public EmptyResultTask(LiveConfigActivity obj) {
        this.kind = 14;
        this.payload = obj;
    }

    public EmptyResultTask(ScanActivity scanActivity) {
        this.kind = 15;
        this.payload = scanActivity;
    }

    public EmptyResultTask(CommonEditProfileFragment commonEditProfileFragment) {
        this.kind = 16;
        this.payload = commonEditProfileFragment;
    }

    public EmptyResultTask(CommonProfileFragment commonProfileFragment) {
        this.kind = 18;
        this.payload = commonProfileFragment;
    }

    public EmptyResultTask(CheckoutWebViewClient.PickupCallback obj) {
        this.kind = 19;
        this.payload = obj;
    }

    public EmptyResultTask(LoyaltyLionFragment.LoadCallback obj) {
        this.kind = 20;
        this.payload = obj;
    }

    public EmptyResultTask(ProductsResultListener obj) {
        this.kind = 21;
        this.payload = obj;
    }

    public EmptyResultTask(Theme1MainActivity obj) {
        this.kind = 22;
        this.payload = obj;
    }

    public EmptyResultTask(Theme1ProductDetailActivity obj) {
        this.kind = 23;
        this.payload = obj;
    }

    public EmptyResultTask(fl obj) {
        this.kind = 24;
        this.payload = obj;
    }
}
