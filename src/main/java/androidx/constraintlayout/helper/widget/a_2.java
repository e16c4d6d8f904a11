/*
 * Packs one deferred UI, cache or dialog action into a Runnable so it can be queued and run later.
 * Each constructor overload stores a target object and a fixed kind code for that target's type,
 * and run() switches on kind, casts target back to that type and performs the matching action.
 * Kind and target are final, so one instance always repeats the same action on the same object.
 * The actions range from hiding views and finishing screens to trimming a file cache and building
 * alert dialogs. In case 4 the trim signals a condition on the cache once it ends.
 */
package androidx.constraintlayout.helper.widget;

import a2.c_2;
import a2.f_2;
import a2.h_2;

import app.alerts.AlertDialogHelper;
import app.alerts.CheckoutWebViewClient;
import app.alerts.DelayedDismissClickListener;
import app.alerts.DelayedTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import checkout.PickupClickCallback;
import callbacks.QuickAddCallback;

import chat.SendMessageAction;

import com.google.android.exoplayer2.z_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.adapter.VariantAdapter;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.fragment.loyalty.SmileIOFragment;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import app.callback.i0_2;
import app.callback.o_2;
import app.callback.NonBufferFileFilter;
import app.callback.v_2;

import app.handlers.ReviewCreateCallback;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.concurrent.locks.Lock;

import o1.d0_2;

import com.belrito.R;

import s1.d_2;

import app.shop.api.ProductLoader;
import startup.BootstrapCallback;

import app.tasks.EmptyResultTask;

import w1.i_2;

import y0.b_2;

public final class a_2 implements Runnable {
    // Selects which deferred action run() performs on target.
    public final int kind;
    /**
     * Its runtime type always matches the kind set beside it, because each constructor writes both
     * together; run() relies on this for its unchecked casts.
     */
    public final Object target;

    /**
     * Kinds 2 to 5 and 10 to 28 are assigned; 6 to 9 are never set, and 28 is handled by the
     * default branch.
     */
    public a_2(f_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public a_2(o_2 target) {
        this.kind = 3;
        this.target = target;
    }

    public a_2(v_2 target) {
        this.kind = 4;
        this.target = target;
    }

    public a_2(z_2 target) {
        this.kind = 5;
        this.target = target;
    }

    public a_2(com.journeyapps.barcodescanner.a_2 target) {
        this.kind = 10;
        this.target = target;
    }

    public a_2(ReviewCreateCallback target) {
        this.kind = 11;
        this.target = target;
    }

    public a_2(CommonForgotPasswordActivity target) {
        this.kind = 12;
        this.target = target;
    }

    public a_2(CustomizeProductDetailActivity target) {
        this.kind = 13;
        this.target = target;
    }

    public a_2(IntegrationSearchFilterActivity target) {
        this.kind = 14;
        this.target = target;
    }

    public a_2(ChatScreen target) {
        this.kind = 15;
        this.target = target;
    }

    public a_2(MessageScreenActivity target) {
        this.kind = 16;
        this.target = target;
    }

    public a_2(SendMessageAction target) {
        this.kind = 17;
        this.target = target;
    }

    public a_2(OrderShopifyAdapter target) {
        this.kind = 18;
        this.target = target;
    }

    public a_2(VariantAdapter.VariantItemAdapter target) {
        this.kind = 19;
        this.target = target;
    }

    public a_2(CommonEditProfileFragment target) {
        this.kind = 20;
        this.target = target;
    }

    public a_2(CommonOrderFragment target) {
        this.kind = 21;
        this.target = target;
    }

    public a_2(PickupClickCallback target) {
        this.kind = 22;
        this.target = target;
    }

    public a_2(QuickAddCallback target) {
        this.kind = 23;
        this.target = target;
    }

    public a_2(SmileIOFragment.WebClient target) {
        this.kind = 24;
        this.target = target;
    }

    public a_2(ProductLoader target) {
        this.kind = 25;
        this.target = target;
    }

    /**
     * Java picks the most specific overload, so an expression typed as Activity goes to the
     * Activity constructor (kind 27); this one (kind 26) is chosen only when the static type is
     * Context or another non-Activity subtype.
     */
    public a_2(Context target) {
        this.kind = 26;
        this.target = target;
    }

    public a_2(Activity target) {
        this.kind = 27;
        this.target = target;
    }

    public a_2(CheckoutWebViewClient target) {
        this.kind = 28;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passed as the last builder argument in cases 20 and 27.
        Integer noResource = -1;
        switch (this.kind) {
            case 2:
                f_2 observer = (f_2) this.target;
                // The body runs only when CrashGuard has not disabled f_2. Any Throwable is handed
                // to CrashGuard rather than propagated.
                if (!crash.CrashGuard.isDisabled(f_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(observer, "this$0");
                        try {
                            // observer.a.get() is read twice, once for the root view and once for
                            // the activity, and both results must be non-null before any view is
                            // visited.
                            View rootView = i_2.b(observer.a.get());
                            Activity activity = observer.a.get();
                            if (rootView != null && activity != null) {
                                for (View view : c_2.a(rootView)) {
                                    // Views that d_2.b accepts are skipped.
                                    if (d_2.b(view)) {
                                        continue;
                                    }
                                    String text = c_2.d(view);
                                    // Only text of 1 to 300 characters is passed on; an empty
                                    // string or a 301-character string is dropped.
                                    if (text.length() > 0 && text.length() <= 300) {
                                        String localClassName = activity.getLocalClassName();
                                        Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                        h_2.k.b(view, rootView, localClassName);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (Throwable throwable) {
                        crash.CrashGuard.handle(throwable, f_2.class);
                    }
                }
                return;
            case 3:
                o_2.g((o_2) this.target);
                return;
            case 4:
                v_2 cache = (v_2) this.target;
                Intrinsics.checkNotNullParameter(cache, "this$0");
                // cache.d is cleared under cache.e, the same lock used later to signal cache.f, so
                // a thread reading d under that lock sees the change.
                Lock lock = cache.e;
                lock.lock();
                try {
                    cache.d = false;
                } finally {
                    lock.unlock();
                }
                try {
                    i0_2.e.b(d0_2.CACHE, "v", "trim started");
                    // Entries are removed in the order that v_2.e_2 defines, so the head is the
                    // first file deleted.
                    PriorityQueue<v_2.e_2> priorityQueue = new PriorityQueue<>();
                    File directory = cache.c;
                    // listFiles returns null when the directory cannot be listed; the loop is then
                    // skipped, both totals stay 0 and the trim ends at once.
                    File[] listFiles = directory.listFiles(NonBufferFileFilter.INSTANCE);
                    long totalSize = 0L;
                    long fileCount = 0L;
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            Intrinsics.checkNotNullExpressionValue(file, "file");
                            v_2.e_2 entry = new v_2.e_2(file);
                            priorityQueue.add(entry);
                            i0_2.e.b(d0_2.CACHE, "v", "  trim considering time=" + entry.h + " name=" + entry.a.getName());
                            totalSize += file.length();
                            fileCount += 1L;
                        }
                    }
                    while (true) {
                        Objects.requireNonNull(cache.b);
                        // Trimming stops only when both limits hold: at most 1048576 bytes and at
                        // most 1024 files. For example, 1100 files of 500 bytes give 550000 bytes,
                        // which passes, but the count fails, so 76 files are deleted to bring the
                        // count to 1024.
                        if (totalSize <= 1048576) {
                            Objects.requireNonNull(cache.b);
                            if (fileCount <= 1024) {
                                return;
                            }
                        }
                        File oldest = priorityQueue.remove().a;
                        i0_2.e.b(d0_2.CACHE, "v", Intrinsics.stringPlus("  trim removing ", oldest.getName()));
                        // The length is read before delete(), so the running total drops by the
                        // size the file had when it was removed; the return value of delete() is
                        // not checked.
                        totalSize -= oldest.length();
                        fileCount -= 1L;
                        oldest.delete();
                    }
                } finally {
                    Lock signalLock = cache.e;
                    signalLock.lock();
                    try {
                        cache.f.signalAll();
                    } finally {
                        signalLock.unlock();
                    }
                }
            case 5:
                ((z_2) this.target).d();
                return;
            case 10:
                com.journeyapps.barcodescanner.a_2 captureManager = (com.journeyapps.barcodescanner.a_2) this.target;
                Objects.requireNonNull(captureManager);
                Log.d("a", "Finishing due to inactivity");
                // Finishes the activity held by the capture manager, after a debug log entry.
                captureManager.a.finish();
                return;
            case 11:
                ReviewCreateCallback reviewCreateCallback = (ReviewCreateCallback) this.target;
                // Shows the generic error text with an upper-cased OK label as a warning dialog.
                new AlertDialogHelper(reviewCreateCallback.activity).showWarningDialog(reviewCreateCallback.activity.getString(R.string.ann_error_has_occured), reviewCreateCallback.activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            case 12:
                ((CommonForgotPasswordActivity) this.target).onBackPressed();
                return;
            case 13:
                ((CustomizeProductDetailActivity) this.target).onBackPressed();
                return;
            case 14:
                ((IntegrationSearchFilterActivity) this.target).searchEditText.requestFocusFromTouch();
                return;
            case 15:
                ((ChatScreen) this.target).sendButton.setActivated(false);
                return;
            case 16:
                MessageScreenActivity messageScreenActivity = (MessageScreenActivity) this.target;
                Objects.requireNonNull(messageScreenActivity);
                // -1 is Activity.RESULT_OK; the empty Intent is the result data returned to the
                // caller before the screen closes.
                messageScreenActivity.setResult(-1, new Intent());
                messageScreenActivity.finish();
                return;
            case 17:
                SendMessageAction sendMessageAction = (SendMessageAction) this.target;
                MessageScreenActivity chatActivity = sendMessageAction.activity;
                // The message text is read from the input field when run() executes, not when the
                // Runnable is created.
                chatActivity.sendMessage(chatActivity.conversationId, chatActivity.messageInput.getText().toString(), sendMessageAction.activity.messageMetadata);
                return;
            case 18:
                ((OrderShopifyAdapter) this.target).progressView.setVisibility(8);
                return;
            case 19:
                ((VariantAdapter.VariantItemAdapter) this.target).notifyDataSetChanged();
                return;
            case 20:
                CommonEditProfileFragment commonEditProfileFragment = (CommonEditProfileFragment) this.target;
                // Builds the success dialog by hand: the builder is created and shown first, then
                // styled, and its positive button is relabelled, coloured, given a dismiss
                // listener carrying EmptyResultTask, and made visible (0 is View.VISIBLE).
                Context context = commonEditProfileFragment.getSafeContext();
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context);
                String successMessage = commonEditProfileFragment.getString(R.string.my_profile_alert_message_profile_success);
                EmptyResultTask emptyResultTask = new EmptyResultTask(commonEditProfileFragment);
                Context successContext = alertDialogHelper.context;
                String successTitle = BelritoApplication.instance.getResources().getString(R.string.alert_title_success);
                Integer successIcon = R.drawable.ic_success;
                alertDialogHelper.builder = new BelritoAlertDialogBuilder(successContext, successTitle, successMessage, null, null, successIcon, noResource);
                alertDialogHelper.builder.show();
                AlertDialogHelper.styleDialog(alertDialogHelper.builder, alertDialogHelper.context);
                String successButtonText = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
                alertDialogHelper.builder.getPositiveButton().setText(successButtonText.toUpperCase());
                AlertDialogHelper.styleGreenButton(alertDialogHelper.context, alertDialogHelper.builder.getPositiveButton());
                alertDialogHelper.builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(alertDialogHelper, emptyResultTask, 10));
                alertDialogHelper.builder.getPositiveButton().setVisibility(0);
                // The progress indicator is hidden only after the dialog is on screen.
                commonEditProfileFragment.hideProgress();
                return;
            case 21:
                CommonOrderFragment commonOrderFragment = (CommonOrderFragment) this.target;
                // Shows the order list and hides its progress bar together.
                commonOrderFragment.orderListView.setVisibility(0);
                commonOrderFragment.progressBar.setVisibility(8);
                return;
            case 22:
                ((PickupClickCallback) this.target).client.outer.activity.mWebView.loadUrl("javascript:document.querySelector('#continue_button').click()");
                return;
            case 23:
                QuickAddCallback quickAddCallback = (QuickAddCallback) this.target;
                QuickAddToCartBottomSheetFragment quickAddFragment = quickAddCallback.fragment;
                // The overlay is first given the gray base colour and then faded out, with field d
                // of the animation set to 500.
                quickAddFragment.overlayView.setBackgroundColor(quickAddFragment.getContext().getResources().getColor(R.color.base_gray_color));
                y0.c_2.b_2 animation = y0.c_2.a(b_2.FadeOut);
                animation.d = 500L;
                animation.a(quickAddCallback.fragment.overlayView);
                return;
            case 24:
                ((SmileIOFragment.WebClient) this.target).outer.loadingView.setVisibility(8);
                return;
            case 25:
                ProductLoader appBootstrap = (ProductLoader) this.target;
                // onLoad is called only when a callback exists and pendingLoads is non-null and
                // empty; in every other case the pending list is logged, or an empty string when
                // it is null.
                if (appBootstrap.callback != null) {
                    ArrayList<String> pendingServices = appBootstrap.pendingLoads;
                    if (pendingServices != null && pendingServices.size() == 0) {
                        appBootstrap.callback.onLoad(new BootstrapCallback(appBootstrap, 1));
                        return;
                    }
                }
                ArrayList<String> runningServices = appBootstrap.pendingLoads;
                Log.i("runningServices", runningServices != null ? runningServices.toString() : "");
                return;
            case 26:
                // A Context that is not an Activity is ignored; an Activity has every activity in
                // its task below it finished.
                if (this.target instanceof Activity) {
                    ((Activity) this.target).finishAffinity();
                }
                return;
            case 27:
                Activity informActivity = (Activity) this.target;
                AlertDialogHelper alertDialogHelper2 = new AlertDialogHelper(informActivity);
                Integer informIcon = R.drawable.back_in_stok_icon;
                String informTitle = BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_title_inform_me_notification_request).toUpperCase();
                String informMessage = BelritoApplication.instance.getResources().getString(R.string.product_detail_alert_message_inform_me);
                Resources resources = BelritoApplication.instance.getResources();
                int okLabelRes = R.string.button_title_ok;
                String okLabel = resources.getString(okLabelRes).toUpperCase();
                int fallbackIcon = R.drawable.info_icon;
                // The icon resource falls back to info_icon only when informIcon is null.
                int iconRes = informIcon != null ? informIcon.intValue() : fallbackIcon;
                Context informContext = alertDialogHelper2.context;
                Integer iconValue = iconRes;
                alertDialogHelper2.builder = new BelritoAlertDialogBuilder(informContext, informTitle, informMessage, null, null, iconValue, noResource);
                alertDialogHelper2.builder.show();
                BelritoAlertDialogBuilder informBuilder = alertDialogHelper2.builder;
                // Button styling is applied only when the builder and its positive button both
                // exist; otherwise a dialog that was created is dismissed instead of being left
                // without a button.
                if (informBuilder != null && informBuilder.getPositiveButton() != null) {
                    AlertDialogHelper.styleDialog(alertDialogHelper2.builder, alertDialogHelper2.context);
                    String buttonText = okLabel == null
                            ? BelritoApplication.instance.getResources().getString(okLabelRes).toUpperCase() : okLabel;
                    alertDialogHelper2.builder.getPositiveButton().setText(buttonText.toUpperCase());
                    AlertDialogHelper.styleGreenButton(alertDialogHelper2.context, alertDialogHelper2.builder.getPositiveButton());
                    alertDialogHelper2.builder.getPositiveButton().setOnClickListener(new DelayedDismissClickListener(alertDialogHelper2, null, 9));
                    alertDialogHelper2.builder.getPositiveButton().setVisibility(0);
                } else {
                    BelritoAlertDialogBuilder currentBuilder = alertDialogHelper2.builder;
                    if (currentBuilder != null) {
                        currentBuilder.dialog.dismiss();
                    }
                }
                return;
            default:
                // Reached only for kind 28, because kind is final and no constructor sets any
                // value outside the cases above.
                CheckoutWebViewClient checkoutWebViewClient = (CheckoutWebViewClient) this.target;
                Objects.requireNonNull(checkoutWebViewClient);
                // The checkout id and cart are cleared before the success dialog appears, and
                // isCheckoutDone is set only after the dialog has been shown.
                AppUtils.setCheckoutId(null);
                BelritoApplication.instance.clearCart();
                Activity checkoutActivity = checkoutWebViewClient.activity;
                new AlertDialogHelper(checkoutActivity).showOrderSuccessDialog(new DelayedTask(checkoutWebViewClient, 1));
                checkoutWebViewClient.isCheckoutDone = true;
                return;
        }
    }
}
